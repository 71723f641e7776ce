/*
 * Lazily created single instance that starts the sticker download. Each startSyncEmoticons call
 * starts a new thread with a fresh EmoticonSyncTask, so overlapping calls run at the same time.
 */
package eu.meltaro.app.quasatia.sync;

/**
 * Fills MoodConstants.STICKERS_PATH with the sticker categories from the template host.
 */
public class EmoticonSyncer
{
	private static EmoticonSyncer instance;

	private EmoticonSyncer()
	{
	}

	public static EmoticonSyncer getInstance()
	{
		if (instance == null)
		{
			instance = new EmoticonSyncer();
		}
		return instance;
	}

	/**
	 * Downloads and unpacks on a worker thread, so it may be called from the main thread.
	 */
	public void startSyncEmoticons()
	{
		new Thread(new EmoticonSyncTask(this)).start();
	}
}
