/*
 * Shows the device's image gallery in one list tile, either as buckets or as the images of one
 * bucket. bucketId selects the mode: null lists buckets, anything else lists that bucket's images,
 * and setBucketId refreshes at once. When the mode changes, the list tile is swapped for a new one
 * with the matching item class and the same name, so later lookups still find it. _render records
 * the list's height before the first refresh, because replacement lists are built with that
 * height.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ListTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.Logger;

import eu.meltaro.app.quasatia.sync.GalleryBucketsArray;
import eu.meltaro.app.quasatia.sync.GalleryImagesArray;
import eu.meltaro.app.quasatia.sync.ThumbnailCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmbeddableMultiGalleryComponent extends CompositeComponent {

	private String bucketId = null;
	private int galleryHeight = 0;
	
	
	/**
	 * Reuses multi_gallery_list when its item class already matches. Otherwise it removes that
	 * tile and builds a 640-wide list of the same name at the recorded galleryHeight, which is
	 * still 0 if _render has not run. A setup failure is logged, and the returned tile is then not
	 * added.
	 */
	private ListTile getOrCreateGalleryList(String itemClassName) {
		ListTile listTile = (ListTile)findTileByName("multi_gallery_list");
		if (!listTile.getItemClass().equals(itemClassName)) {
			
			try {
				// keeps the catch of the checked exception valid
				if (false) {
					throw (EldeNixException) null;
				}
				removeTile(listTile);
			} catch (EldeNixException e1) {
				e1.printStackTrace();
			}
			listTile = new ListTile();
			
			try {
				listTile.setupByJson(new JSONObject("{'name': 'multi_gallery_list','styleName': 'white','@currentLayout': {'x': 0, 'y': 0, 'w': 640, 'h': " + galleryHeight +"},'itemClass': '" + itemClassName + "'}"));
				addTile(listTile);
			} catch (Exception e) {
				Logger.error("embeddableMultiGalleryComponent", e);
			}
		}
		
		return listTile;
	}
	
	
	private void refreshGallery() {
		RegistrationProvider appHost = ServiceLocator.getInstance().get(RegistrationProvider.class);
		// Read before the list is replaced, so that the old model can be closed after the new one
		// is installed.
		JSONArray shown = ((ListTile)findTileByName("multi_gallery_list")).getModel();
		
		if (bucketId != null) {
			ListTile listTile = getOrCreateGalleryList("ImageGalleryBoxComponent");
			listTile.setModel(new GalleryImagesArray(appHost.getContext(), bucketId));
		} else {
			// The shared thumbnail cache is cleared each time the bucket view is shown, including
			// the first render.
			ThumbnailCache.thumbnails.clear();
			ListTile listTile = getOrCreateGalleryList("ImageGalleryBucketBoxComponent");
			listTile.setModel(new GalleryBucketsArray(appHost.getContext()));
		}
		// the replaced list's cursor is released
		if (shown instanceof GalleryImagesArray) ((GalleryImagesArray)shown).close();
		if (shown instanceof GalleryBucketsArray) ((GalleryBucketsArray)shown).close();
	}
	
	
	@Override
	protected void _render() throws EldeNixException {
		super._render();
		
		galleryHeight = findTileByName("multi_gallery_list").getDestinationLayout().getH();
		
		refreshGallery();
	}
	
	
	@Override
	protected void loadProps(JSONObject props) {}
	
	@Override
	protected String getDefinitionName() {
		return "embeddable_multi_gallery.json";
	}


	public String getBucketId() {
		return bucketId;
	}


	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
		
		refreshGallery();
	}

}
