/*
 * Download-and-unpack job that EmoticonSyncer runs on its own thread. It saves the sticker archive
 * to a temp file with a unique name under StoragePaths.quasatiaDir, extracts it into that same
 * folder, and deletes the temp file whether or not extraction succeeds. Failures are logged under
 * "syncEmoticons".
 */
package eu.meltaro.app.quasatia.sync;

import com.quasatia.sdk.StoragePaths;
import com.quasatia.sdk.utils.HttpUtils;
import com.quasatia.sdk.utils.Logger;
import com.quasatia.sdk.utils.StreamUtils;
import com.quasatia.sdk.utils.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * The archive holds a top folder "stickers" with one folder per category, each with its
 * thumb.png, so it unpacks into the folder above STICKERS_PATH.
 */
class EmoticonSyncTask implements Runnable
{
	final EmoticonSyncer owner;

	EmoticonSyncTask(EmoticonSyncer owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			File dir = new File(StoragePaths.quasatiaDir);
			dir.mkdirs();
			// The random name keeps two runs that overlap from writing to the same file.
			File tmpFile = new File(dir, "tmp" + UUID.randomUUID().toString());
			StreamUtils.copy(HttpUtils.openStream("https://s3-us-west-2.amazonaws.com/example-templates/stickers.zip"), new FileOutputStream(tmpFile));
			try
			{
				ZipExtractor.unzip(tmpFile, StoragePaths.quasatiaDir);
			}
			finally
			{
				tmpFile.delete();
			}
		}
		catch (Exception e)
		{
			Logger.error("syncEmoticons", e);
		}
	}
}
