/*
 * Gallery row holding two images, slots 1 and 2, each read from path_N and id_N in the row data
 * and loaded by a GalleryImageLoadTask; render always loads both, setupItem only when the
 * inherited state is above 2.
 */
package eu.meltaro.app.quasatia.components;

import android.graphics.Bitmap;

import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListItem;
import com.eldenix.util.EldeNixException;

import com.quasatia.sdk.utils.Logger;

public class ImageGalleryBoxComponent extends ListItem
{
	public String[] img_ids = new String[2]; // array to keep track of original imgs ids. 
	private GalleryImageLoadTask loaders[] = new GalleryImageLoadTask[2];
	
	private void loadImage(int id){
		if (this.itemData != null) {
			String path = this.itemData.optString("path_"+id);
			String imgid = this.itemData.optString("id_"+id);
			img_ids[id-1] = imgid;
			
			ImageTile img = (ImageTile) findTileByName("img"+id);
			img.jumpToLayout(-1, -1, 320, 320, -1);
	    	ImageTileView iv = (ImageTileView) img.getUIComponent();
	    	iv.setBitmap((Bitmap) null);
			
			
			// A still-running load for the same slot is cancelled before the new one starts, so a
			// reused row does not receive the old image.
			if (loaders[id-1] != null){
				loaders[id-1].cancel(true);
				
			}
			    
			GalleryImageLoadTask loader = new GalleryImageLoadTask(this, this, id, imgid, path);
			loader.execute();
			loaders[id-1] = loader;
		} else {
			// clear UI!!!
			ImageTile img;
			try {
				// Without row data only the slot's image URL is cleared.
				img = (ImageTile) findTileByName("img"+id);
    			img.setUrl(null);
			} catch (Exception e) {
				Logger.error("gallerybox.loadimage", e);
			}
		}
	}
	
	@Override
	protected String getDefinitionName()
	{
		return "image_gallery_box.json";
	}

	public void render() throws EldeNixException
	{
		super.render();	
		loadImage(1);
		loadImage(2);
	}

	public void setupItem()
	{
		if (state > 2)
		{
			loadImage(1);
			loadImage(2);
		}
	}
}
