/*
 * Presents device images, newest first, as a JSONArray backed by a MediaStore cursor, either
 * across all buckets or within one bucket. Entries are built on demand and pack two consecutive
 * images, each as a content URI under id_N and a file path under path_N. The cursor stays open
 * until close().
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quasatia.sdk.utils.Logger;

public class GalleryImagesArray extends JSONArray
{
    private Cursor cursor;

    private final int idColumn;
    private final int dataColumn;

    public GalleryImagesArray(Context ctx, String bucketId)
    {
        final String[] projection = {
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns._ID :
            android.provider.MediaStore.Images.ImageColumns._ID,
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns.DATA :
            android.provider.MediaStore.Images.ImageColumns.DATA,
        };
        Uri baseUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A null bucket id lists every image; otherwise the bucket_id placeholder limits the rows
        // to that one bucket.
        if (bucketId == null)
        {
            cursor = ctx.getContentResolver()
            .query(baseUri, projection, null, null, "date_added DESC");
        }
        else
        {
            cursor = ctx.getContentResolver()
            .query(baseUri, projection, "bucket_id = ?", new String[] { bucketId },
                "date_added DESC");
        }
        idColumn = cursor.getColumnIndex(
            Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.JELLY_BEAN ? android.provider.MediaStore.Images.ImageColumns._ID :
            android.provider.MediaStore.Images.ImageColumns._ID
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
        // All accessors go through optJSONObject, so a failed read yields null instead of
        // throwing.
        return optJSONObject(index);
    }

    @Override
    public JSONObject getJSONObject(int index)
    {
        return optJSONObject(index);
    }

    // Two images are packed into each entry
    @Override
    public int length()
    {
        // Rounds up, so 7 images give 3 + 1 = 4 entries, the last holding one image.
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
            // Entry i reads rows 2i and 2i+1; an index past the end makes the read throw, which is
            // logged and returned as null.
            cursor.moveToPosition(index*2);
            // The row id is appended to the media content URI, so row id 42 becomes that URI
            // followed by /42.
            Uri imageUri = Uri.withAppendedPath(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cursor.getString(idColumn));
            String path = cursor.getString(dataColumn);
            json = new JSONObject();
            json.put("id_1", imageUri.toString());
            json.put("path_1", path);
            // Fails on the last entry of an odd count, where only id_1 and path_1 exist.
            if (cursor.moveToNext())
            {
                imageUri = Uri.withAppendedPath(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cursor.getString(idColumn));
                path = cursor.getString(dataColumn);
                json.put("id_2", imageUri.toString());
                json.put("path_2", path);
            }
        }
        catch (Exception e)
        {
            Logger.error("ImageGalleryAdapter.optJSONObject", e);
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
