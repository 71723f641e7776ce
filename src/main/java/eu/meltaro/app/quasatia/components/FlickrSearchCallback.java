/*
 * Runnable that FlickrSearchTask posts to the UI thread; it hides the progress dialog and then
 * asks the search component to show its results.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.util.DialogService;

import org.json.JSONException;

class FlickrSearchCallback implements Runnable
{
	private final DialogService dialogService;
	final FlickrSearchTask task;
	
	FlickrSearchCallback(FlickrSearchTask task, final DialogService dialogService)
	{
		this.task = task;
		this.dialogService = dialogService;
	}
	
	@Override
	public void run()
	{
		// A JSONException from showResults is only printed, and by then the dialog is already
		// hidden.
		try
		{
			dialogService.hideProgress();
			task.component.showResults();
		}
		catch(JSONException exp)
		{
			exp.printStackTrace();
		}
	}
}
