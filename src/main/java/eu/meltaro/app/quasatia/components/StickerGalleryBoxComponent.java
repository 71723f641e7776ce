/*
 * Fills one gallery row of up to four sticker slots, img1 to img4, from itemData. A slot whose key
 * holds a file path shows that file and, when tapped, sets the sticker through SetStickerAction. A
 * slot without a key is emptied and loses its click actions.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListItem;
import com.eldenix.util.EldeNixException;
import com.quasatia.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;

public class StickerGalleryBoxComponent extends ListItem {

	/**
	 * Loads the image only when the tile already has a view. Catching Throwable also covers a
	 * missing file and OutOfMemoryError, which are logged.
	 */
	private void loadImage(ImageTile tile, File file) {    	
		try {  			
			if (tile.getUIComponent() != null) {
				((ImageTileView)tile.getUIComponent()).setBitmapStream(new FileInputStream(file));
				tile.autoSize();
			}
		} catch (Throwable e) {
			Logger.error("setBitmap", e);
		}    
	}


	@Override
	protected String getDefinitionName() {
		return "sticker_gallery_box.json";
	}


	@Override
	public void render() throws EldeNixException {
		super.render();
		// Runs after super.render, when loadImage can find the tile views.
		setupItem();
	}

	@Override
	public void setupItem() {
		String[] values = {"1","2","3","4"};
		for (String element : values) {
			String elIndex = "img"+element;	

			// optString with a null fallback returns null only when the key is absent.
			if (itemData.optString(elIndex, null) == null) {
				try {
					((ImageTile)findTileByName(elIndex)).setUrl(null);
					findTileByName(elIndex).clearClickActions();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				File file = new File(itemData.optString(elIndex));

				loadImage((ImageTile)findTileByName(elIndex), file);
				findTileByName(elIndex).clearClickActions().addClickAction(new SetStickerAction(this, file));
			}
		}

	}

}
