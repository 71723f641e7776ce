/*
 * Holds one sticker file. Executing the action passes that file as a file Uri to the shared
 * NativeEditorComponent's setSticker, whatever node triggered it.
 */
package eu.meltaro.app.quasatia.components;

import android.net.Uri;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

import java.io.File;

class SetStickerAction extends Action {
	
	final StickerGalleryBoxComponent owner;
	private final File file;

	SetStickerAction(StickerGalleryBoxComponent owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void execute(Node source, Object attributes) {
		NativeEditorComponent.getInstance().setSticker(Uri.fromFile(file));
	}
}
