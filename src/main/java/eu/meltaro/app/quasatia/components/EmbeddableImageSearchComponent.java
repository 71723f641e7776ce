/*
 * Searches for images from a text field and lists portrait results in a gallery tile. runSearch
 * shows a progress dialog, clears the gallery, hides the keyboard, moves focus to the submit
 * button, and starts FlickrSearchTask on a new thread with the query and the dialog service.
 * showResults then turns the results array into thumbnail and large-image URL pairs for
 * CanvasImageListerTile. _render must run first, because it sets searchText and wires both the
 * button and the keyboard's Done action to start a search.
 */
package eu.meltaro.app.quasatia.components;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.BaseTileView;
import com.eldenix.android.views.KeyAwareEditText;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.input.TextInput;
import com.eldenix.util.DialogService;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;

import eu.meltaro.app.quasatia.components.tiles.CanvasImageListerTile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddableImageSearchComponent extends CompositeComponent {

	private TextInput searchText;
	int searchLimit = 300;
	
	/**
	 * Search hits as JSON objects, read by showResults. This field must be set before showResults
	 * runs.
	 */
	JSONArray results;
	
	final void runSearch() {
		DialogService dialogService = ServiceLocator.getInstance().get(DialogService.class);
		
		dialogService.showProgress("", "Loading images...");
		
		CanvasImageListerTile control = (CanvasImageListerTile)findTileByName("image_gallery_list");
		
		control.clearAll();
		
		String query = searchText.getValue();
		
		View focusControl = ((BaseTileView)findTileByName("search_submit_btn").getUIComponent()).getView();
		
		Context ctx = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getApplicationContext();
		KeyAwareEditText txtView = (KeyAwareEditText)((BaseTileView)searchText.getUIComponent()).getView();
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtView.getWindowToken(), 0);
		
		// Focus moves to the submit button once the keyboard is closed, so the text field no
		// longer holds it.
		focusControl.requestFocus();
		
		// The search runs off the UI thread, and the task receives the dialog service whose
		// progress dialog runSearch left showing.
		new Thread(new FlickrSearchTask(this, query, dialogService)).start();
	}
	
	
	/**
	 * For each hit, the thumbnail URL is built from farm, server, id and secret with the _m size
	 * suffix. The large URL is the first of the b, h, o and z sizes present, and a hit with none
	 * of them is skipped. Only images taller than they are wide pass: 500 by 800 is kept, while
	 * 800 by 500 or 600 by 600 is dropped. Listing stops at 21 images.
	 */
	final void showResults() throws JSONException {
		JSONArray images = new JSONArray();
		for (int i = 0; i < results.length(); i ++) {
			JSONObject r = results.getJSONObject(i);
			
			JSONObject argImage = new JSONObject();
			
			String img_z = "https://farm" + Integer.toString(r.optInt("farm")) + ".staticflickr.com/" + r.optString("server") + "/" + r.optString("id") + "_" + r.optString("secret") + "_m.jpg";
			
			String url;
			int width = 0;
			int height = 0;
			if (r.has("url_b")) {
				url = r.optString("url_b");
				width = r.optInt("width_b");
				height = r.optInt("height_b");
			} else if (r.has("url_h")) {
				url = r.optString("url_h");
				width = r.optInt("width_h");
				height = r.optInt("height_h");
			} else if (r.has("url_o")) {
				url = r.optString("url_o");
				width = Integer.valueOf(r.optString("width_o"));
				height = Integer.valueOf(r.optString("height_o"));
			} else if (r.has("url_z")) {
				url = r.optString("url_z");
				width = Integer.valueOf(r.optString("width_z"));
				height = Integer.valueOf(r.optString("height_z"));
			} else
				continue;
			
			// only portrait images are listed
			if (width <= 0 || height <= 0 || width >= height)
				continue;

			argImage.put("thumb", img_z);
			argImage.put("big", url);
			
			images.put(argImage);
			
			if (images.length() == 21)
				break;
		}
		
		CanvasImageListerTile control = (CanvasImageListerTile)findTileByName("image_gallery_list");
		control.setModel(images);
	}
	
	
	@Override
	protected void _render() throws EldeNixException {
		super._render();
		
		searchText = (TextInput)findTileByName("search_text");
		
		findTileByName("search_submit_btn").clearClickActions()
			.addClickAction(new ImageSearchAction(this));
		
		KeyAwareEditText txtView = (KeyAwareEditText)((BaseTileView)searchText.getUIComponent()).getView();
		// The keyboard shows a Done key, and ImageSearchEditorListener handles its editor action.
		txtView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		txtView.setOnEditorActionListener(new ImageSearchEditorListener(this));
	}
	
	
	/**
	 * Empty, so no props from the definition are applied.
	 */
	@Override
	protected void loadProps(JSONObject props) {
		
	}
	
	
	@Override
	protected String getDefinitionName() {
		return "embeddable_image_search.json";
	}

	
}
