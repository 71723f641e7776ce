/*
 * Lists sticker PNG files from MoodConstants.STICKERS_PATH, where each subdirectory is a category
 * with a thumb.png. The list's rows hold four images each, as img1 to img4. _render fills it with
 * the stickers of all categories together. refreshGalleryFiles builds a horizontal strip of
 * category thumbnails whose clicks call selectSticker for that directory, then shows the first
 * category. Files not ending in png, and any thumb.png, are left out; a failure is logged and the
 * list keeps its model.
 */
package eu.meltaro.app.quasatia.components;

import android.net.Uri;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListTile;
import com.eldenix.util.EldeNixException;
import com.quasatia.sdk.utils.Logger;

import eu.meltaro.app.quasatia.MoodConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmbeddableStickerGalleryComponent extends CompositeComponent {

	void selectSticker(File dir) {
		try {
			File[] stickers = dir.listFiles();
			Arrays.sort(stickers, new FileNameComparator(this));
			
			JSONArray stickerArr = new JSONArray();
			
			JSONObject s = null;
			
			int i = 0;
			
			// four stickers per list row
			for (File sticker : stickers) {
				if (!sticker.getAbsolutePath().endsWith("png") || sticker.getAbsolutePath().endsWith("thumb.png")) {
					continue;
				}
				
				// i counts only accepted files, so six PNGs give two rows: img1 to img4, then img1
				// and img2.
				if (i % 4 == 0) {
					s = new JSONObject();
					stickerArr.put(s);
				}
				
				s.put("img" + (i % 4 + 1), sticker.getAbsolutePath());
				
				i ++;
			}

			
			ListTile stickerList = (ListTile)findTileByName("sticker_gallery_list");
			stickerList.setModel(stickerArr);
		} catch (Exception e) {
			Logger.error("build", e);
		}
	}
	
	
	
	/**
	 * Collects files only one level down, so files sitting directly in the sticker path are not
	 * listed. It then sorts them with FileNameSortComparator and packs rows the same way
	 * selectSticker does.
	 */
	private void loadAllStickers() {
		try {
			File[] dirs = new File(MoodConstants.STICKERS_PATH).listFiles();
			
			List<File> stickers = new ArrayList<File>();
			
			for (File dir : dirs) {
				if (dir.isDirectory()) {
					File[] files = dir.listFiles();
					for (File file : files) {
						stickers.add(file);
					}
				}
			}
			
			File[] stickersArr = stickers.toArray(new File[stickers.size()]);
			Arrays.sort(stickersArr, new FileNameSortComparator(this));
			
			
			JSONArray stickerArr = new JSONArray();
			
			JSONObject s = null;
			
			int i = 0;
			
			for (File sticker : stickersArr) {
				if (!sticker.getAbsolutePath().endsWith("png") || sticker.getAbsolutePath().endsWith("thumb.png")) {
					continue;
				}
				
				if (i % 4 == 0) {
					s = new JSONObject();
					stickerArr.put(s);
				}
				
				s.put("img" + (i % 4 + 1), sticker.getAbsolutePath());
				
				i ++;
			}

			
			ListTile stickerList = (ListTile)findTileByName("sticker_gallery_list");
			stickerList.setModel(stickerArr);
		} catch (Exception e) {
			Logger.error("build", e);
		}
	}
	
	
	@Override
	protected void _render() throws EldeNixException {
		super._render();
		
		loadAllStickers();
		return;
	}
	
	
	@Override
	protected void loadProps(JSONObject props) {}
	
	@Override
	protected String getDefinitionName() {
		return "embeddable_sticker_gallery.json";
	}
	

	public void refreshGalleryFiles() {
		try {
			ContainerTile chooser = (ContainerTile)findTileByName("sticker_chooser");
			chooser.removeAllTiles();
			
			File catsDir = new File(MoodConstants.STICKERS_PATH);
			// Thumbnails run left to right from x = 10, each 90 high with its width set
			// automatically, and the next one starts 30 past the previous right edge. Widths of 60
			// give x = 10, 100 and 190.
			int x = 10;
			
			File selected = null;
			
			for (File dir : catsDir.listFiles()) {
				if (dir.isDirectory()) {
					// The first directory in listFiles order becomes the initial selection.
					selected = (selected == null ? dir : selected);
					
					File thumb = new File(dir, "thumb.png");
					
					ImageTile iTile = new ImageTile();
					iTile.setAutoSize("width");
					iTile.jumpToLayout(x, 5, 0, 90, 1);
					iTile.setUrl(Uri.fromFile(thumb).toString());
					chooser.addTile(iTile);
					
					x += iTile.getCurrentLayout().getW() + 30;
					
					iTile.clearClickActions().addClickAction(new StickerSelectAction(this, dir));
				}
			}
			
			selectSticker(selected);
		} catch (Exception e) {
			Logger.error("sticker gallery render", e);
		}
	}

}
