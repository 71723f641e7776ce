/*
 * Absolute paths on external storage used by the SDK, computed once when the class loads.
 * templatesSubDir lies inside templatesDir because HtmlSyncTask unzips the archive into
 * templatesDir and then reads and writes its files one level deeper. As static finals, these paths
 * don't follow a storage change made after class load.
 */
package com.quasatia.sdk;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
	
	// root of the sdk file structure
	public static final String rootDir = new File(Environment.getExternalStorageDirectory(),
			"sdkdata").getAbsolutePath();
	
	// where html templates will go
	public static final String templatesDir = new File(Environment.getExternalStorageDirectory(),
			"sdkdata/html_templates").getAbsolutePath();
	
	// the app's own folder: the history database and the stickers
	public static final String quasatiaDir = new File(Environment.getExternalStorageDirectory(),
			"quasatia").getAbsolutePath();
	// nested folder inside templatesDir that holds the extracted files
	public static final String templatesSubDir = new File(Environment.getExternalStorageDirectory(),
			"sdkdata/html_templates/html_templates").getAbsolutePath();
	
}
