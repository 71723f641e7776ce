/*
 * Runs an image search against the Flickr REST API on whatever thread executes it. It builds the
 * query URL, reads the whole response into one string, trims the wrapper around the JSON and
 * parses it. On status "ok" it stores the photo array in the component's results field, then posts
 * a FlickrSearchCallback to the UI thread through the registered activity. A failure before that
 * point prints the error and hides the progress dialog.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.DialogService;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

class FlickrSearchTask implements Runnable
{
	private final String query;
	private final DialogService dialogService;
	final EmbeddableImageSearchComponent component;
	
	FlickrSearchTask(EmbeddableImageSearchComponent component, final String query, final DialogService dialogService)
	{
		this.component = component;
		this.query = query;
		this.dialogService = dialogService;
	}
	
	@Override
	public void run()
	{
		try
		{
			String urlStr;
			
			urlStr = "https://api.flickr.com/services/rest/?api_key=";
			urlStr += "YOUR_FLICKR_API_KEY";
			urlStr += "&method=flickr.photos.search";
			urlStr += "&parse_tags=1&media=photos&sort=relevance&format=json&license=0&content_type=7";
			// per_page comes from component.searchLimit, so the number of photos requested follows
			// the component's setting.
			urlStr += "&per_page=" + Integer.toString(component.searchLimit);
			urlStr += "&extras=o_dims,url_b,url_h,url_o,url_z";
			urlStr += "&text=" + URLEncoder.encode(query);
			
			URL url = new URL(HttpUtils.serviceUrl(urlStr));
			URLConnection urlConnection = url.openConnection();
			
			StringBuilder builder = new StringBuilder();
			// Lines are appended without separators, so line breaks in the body are dropped, which
			// JSON parsing does not need.
			try (BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream())))
			{
				String line;
				while ((line = in.readLine()) != null) builder.append(line);
			}
			
			// Drops the first 14 characters and, on the next line, the last one, so that only the
			// JSON object remains; a body wrapped any other way fails to parse and lands in the
			// outer catch.
			builder.delete(0, 14);
			builder.delete(builder.length() - 1, builder.length());
			
			JSONObject searchResponse = new JSONObject(builder.toString());
			String status = searchResponse.optString("stat");
			
			// If the status is not "ok", the progress dialog is hidden and nothing is shown.
			if( status.equals("ok") )
			{
				JSONObject photos = searchResponse.optJSONObject("photos");
				// optJSONArray gives null when "photo" is absent, so results can be null; a
				// missing "photos" object makes this line throw into the outer catch, which hides
				// the dialog.
				component.results = photos.optJSONArray("photo");
			}
			else
			{
				dialogService.hideProgress();
				return;
			}
			
			try
			{
				// On this path the progress dialog stays up until FlickrSearchCallback runs; if
				// the context cannot be obtained, the error is only printed here.
				RegistrationProvider activityProvider = ServiceLocator.getInstance().get(RegistrationProvider.class);
				activityProvider.getContext().runOnUiThread(new FlickrSearchCallback(this, dialogService));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialogService.hideProgress();
		}
	}
}
