/*
 * Presents the device's image folders as a JSONArray without copying them. A MediaStore cursor
 * holds one row per bucket, and length and the getters are overridden to read from it on demand.
 * Each entry packs two consecutive buckets as id_1/name_1/path_1 and id_2/name_2/path_2. The
 * cursor is opened in the constructor and stays open until close() is called.
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quasatia.sdk.utils.Logger;

public class GalleryBucketsArray extends JSONArray
{
    private Cursor cursor;

    private final int idColumn;
    private final int nameColumn;
    private final int dataColumn;

    public GalleryBucketsArray(Context ctx)
    {
        // Both sides of each version check name the same column, so the projection is always
        // bucket id, bucket name and file path.
        final String[] projection = {
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.BUCKET_ID :
            android.provider.MediaStore.Images.ImageColumns.BUCKET_ID,
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME :
            android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.DATA :
            android.provider.MediaStore.Images.ImageColumns.DATA,
        };
        // Rows come back ordered by bucket display name, one per bucket after the grouping, with
        // path taken from one of that bucket's images.
        Uri baseUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The selection closes the WHERE clause early to group the rows by bucket
        cursor = ctx.getContentResolver()
        .query(baseUri, projection, "1) GROUP BY 1,(2", null, "bucket_display_name");
        idColumn = cursor.getColumnIndex(
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.BUCKET_ID :
            android.provider.MediaStore.Images.ImageColumns.BUCKET_ID
            );
        nameColumn = cursor.getColumnIndex(
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME :
            android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            );
        dataColumn = cursor.getColumnIndex(
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.DATA :
            android.provider.MediaStore.Images.ImageColumns.DATA
            );
    }

    @Override
    public Object get(int index)
    {
        // get, getJSONObject and opt all route to optJSONObject, so callers get null rather than
        // an exception on a bad index.
        return optJSONObject(index);
    }

    @Override
    public JSONObject getJSONObject(int index)
    {
        return optJSONObject(index);
    }

    // Two buckets are packed into each entry
    @Override
    public int length()
    {
        // Rounds up: 5 buckets give 5/2 = 2, plus 1 for the odd remainder, so 3 entries.
        int l = cursor.getCount()/2;
        if ((cursor.getCount() % 2) != 0)
        {
            l++;
        }
        return l;
    }

    @Override
    public Object opt(int index)
    {
        return optJSONObject(index);
    }

    @Override
    public JSONObject optJSONObject(int index)
    {
        JSONObject json = null;
        try
        {
            // Entry i starts at row 2i, and on the last entry of an odd count moveToNext fails, so
            // only the _1 keys are set. An index past the rows leaves the cursor off the data, the
            // read throws and null is returned.
            cursor.moveToPosition(index*2);
            json = new JSONObject();
            json.put("id_1", cursor.getString(idColumn));
            json.put("name_1", cursor.getString(nameColumn));
            json.put("path_1", cursor.getString(dataColumn));
            if (cursor.moveToNext())
            {
                json.put("id_2", cursor.getString(idColumn));
                json.put("name_2", cursor.getString(nameColumn));
                json.put("path_2", cursor.getString(dataColumn));
            }
        }
        catch (Exception e)
        {
            Logger.error("ImageGalleryBucketsAdapter.optJSONObject", e);
            json = null;
        }
        return json;
    }

    /**
     * Closes the cursor, once the array is no longer shown.
     */
    public void close()
    {
        cursor.close();
    }
}
