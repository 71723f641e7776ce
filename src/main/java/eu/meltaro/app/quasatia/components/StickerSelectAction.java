/*
 * Action bound to one sticker file at construction; executing it forwards that file to the
 * gallery's selectSticker.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

import java.io.File;

class StickerSelectAction extends Action {

	final EmbeddableStickerGalleryComponent component;
	private final File file;

	StickerSelectAction(EmbeddableStickerGalleryComponent embeddablestickergallerycomponent, File file)
	{
		super();
		component = embeddablestickergallerycomponent;
		this.file = file;
	}

	@Override
	public void execute(Node node, Object obj)
	{
		component.selectSticker(file);
	}
}
