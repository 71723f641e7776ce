/*
 * Turns a location into a mood name by fetching a weather forecast as JSON and testing its current
 * and daily icons and nearest storm distance against fixed rules. fetchForecast builds the request
 * from the latitude and longitude. getMoodFromForecast applies the rules in order and returns the
 * first match, or null when the fetch gives null or no rule matches. Every mood it can return is a
 * key of MoodConstants.MOOD_COLORS.
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;
import android.location.Location;

import com.quasatia.sdk.utils.HttpUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastHelper
{
    public static JSONObject fetchForecast(Context ctx, Location location)
        throws UnsupportedEncodingException, JSONException
    {
        return HttpUtils.fetchJson(
            "https://api.forecast.io/forecast/YOUR_FORECAST_API_KEY/" +
            location.getLatitude() + "," + location.getLongitude());
    }

    public static String getMoodFromForecast(Context ctx, Location location)
        throws UnsupportedEncodingException, JSONException
    {
        JSONObject forecast = fetchForecast(ctx, location);

        if(forecast!=null)
        {
    	   String currentIcon = forecast
                    .optJSONObject("currently")
                    .optString("icon");
            String dailyIcon = forecast
                    .optJSONObject("daily")
                    .optString("icon");
            // optDouble yields NaN when the field is absent, and NaN < 3 is false, so a missing
            // distance never selects fear.
            double nearestStormDistance = forecast
                    .optJSONObject("currently")
                    .optDouble("nearestStormDistance");
            // The checks run top to bottom and their order settles overlaps. Rain both now and for
            // the day gives anger before the rain-only sadness check is reached, while rain now
            // with a clear day gives sadness.
            String mood = null;
            if ((currentIcon.equals("partly-cloudy-day") ||
                currentIcon.equals("partly-cloudy-night"))
                && !dailyIcon.equals("clear-day") && !dailyIcon.equals("clear-night"))
            {
                mood = "surprise";
            }
            else if (currentIcon.equals("clear-day") ||
                currentIcon.equals("clear-night"))
            {
                if (!dailyIcon.equals("clear-day") && !dailyIcon.equals("clear-night"))
                {
                    mood = "joy";
                }
                else
                {
                    mood = "love";
                }
            }
            else if ((currentIcon.equals("sleet") || currentIcon.equals("rain") || currentIcon.equals("fog"))
                && (dailyIcon.equals("sleet") || dailyIcon.equals("rain") || dailyIcon.equals("fog")))
            {
                mood = "anger";
            }
            else if (currentIcon.equals("rain"))
            {
                mood = "sadness";
            }
            else if ((currentIcon.equals("sleet") || currentIcon.equals("wind") || currentIcon.equals("fog")))
            {
               mood = "contempt";
            }
            else if (nearestStormDistance<3)
            {
               mood = "fear";
            }
            else if ((currentIcon.equals("partly-cloudy-day") || currentIcon.equals("partly-cloudy-night"))
                && (dailyIcon.equals("clear-day") || dailyIcon.equals("clear-night")))
            {
                mood = "hope";
            }
           return mood;
        }
        else return null;
    }
}
