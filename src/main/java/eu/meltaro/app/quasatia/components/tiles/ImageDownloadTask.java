/*
 * Runs on a background thread. It fetches an image from the service URL built from the given
 * address and decodes it into the controller's view as its base bitmap. It then posts a
 * RefreshOnUiThread to the activity so that the redraw happens on the UI thread.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageDownloadTask implements Runnable {
	
	private final String url;
  	final CanvasEditorController controller;

  	ImageDownloadTask(CanvasEditorController controller, String url) {
  		this.controller = controller;
    	this.url = url;
  	}

  	@Override
  	public void run(){ 
      try {
	    	URL thisUrl = new URL(HttpUtils.serviceUrl(url));
	    	URLConnection conn; 
	    	conn = thisUrl.openConnection();
	    	conn.setDoInput(true);
	    	conn.connect();
	    	InputStream is = conn.getInputStream();
	    	// If decodeStream cannot decode the data it returns null, and that null replaces the
	    	// current background.
	    	controller.editorView.baseBitmap = BitmapFactory.decodeStream(is);
	    	is.close();
		    	try {
		    		Activity activity = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext();
		            activity.runOnUiThread(new RefreshOnUiThread(this));
		        } catch(Exception e) {
		        	e.printStackTrace();
		        }
	    } catch (IOException e) {
	    	e.printStackTrace();
		}
  	}
}
