/*
 * Supplies CursorPagerAdapter with a cursor over external-storage images. It reads only the _ID
 * and DATA columns, sorts newest first by DATE_ADDED and applies no filter.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

class MediaStoreCursorAdapter extends CursorPagerAdapter
{
    public MediaStoreCursorAdapter(Context context)
    {
        // The query is a static helper because it has to run inside the super call.
        super(queryImages(context));
    }

    private static Cursor queryImages(Context context)
    {
        final String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
    }
}
