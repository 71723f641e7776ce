package eu.meltaro.app.quasatia.components;

import com.eldenix.util.AttributeSink;

import org.json.JSONException;

class FlickrSearchCallback implements Runnable
{
	private final AttributeSink callback;
	final FlickrSearchTask task;
	
	FlickrSearchCallback(FlickrSearchTask task, final AttributeSink callback)
	{
		this.task = task;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			callback.reset();
			task.component.showResults();
		}
		catch(JSONException exp)
		{
			exp.printStackTrace();
		}
	}
}
