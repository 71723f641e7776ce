/*
 * Shares thumbnail bytes by key across the app in one concurrent map.
 */
package eu.meltaro.app.quasatia.sync;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailCache
{	
	public static Map<String, byte[]> thumbnails = new ConcurrentHashMap<String, byte[]>();
}
