/*
 * Delegates to the owning AdvancedEditorBase's showStickerGallery and ignores the source node and
 * attributes.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ShowStickerGalleryAction extends Action {
	
	final AdvancedEditorBase owner;

	ShowStickerGalleryAction(AdvancedEditorBase owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.showStickerGallery();
	}
}
