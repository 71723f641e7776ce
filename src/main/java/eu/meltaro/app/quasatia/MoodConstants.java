/*
 * Holds shared mood constants: the sticker directory under external storage, resolved once when
 * the class loads, and the color for each mood name that ForecastHelper can return.
 */
package eu.meltaro.app.quasatia;

import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MoodConstants
{
    public static final String STICKERS_PATH = new File(Environment
    .getExternalStorageDirectory(), "quasatia/stickers").getAbsolutePath();

    /**
     * LinkedHashMap keeps insertion order, so iterating yields anger first and love last.
     */
    public static final Map<String, String> MOOD_COLORS =
    		new LinkedHashMap<String, String>();

    static
    {
        MOOD_COLORS.put("anger", "#fc1414");
        MOOD_COLORS.put("fear", "#101958");
        MOOD_COLORS.put("hope", "#4ceb8c");
        MOOD_COLORS.put("contempt", "#c45fe5");
        MOOD_COLORS.put("sadness", "#3baded");
        MOOD_COLORS.put("surprise", "#15dfbe");
        MOOD_COLORS.put("joy", "#ffd550");
        MOOD_COLORS.put("love", "#fc3a6b");
    }
}
