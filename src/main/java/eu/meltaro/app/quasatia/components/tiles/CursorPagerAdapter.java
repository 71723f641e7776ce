/*
 * Pager adapter that makes one ImageView page per cursor row. Each page loads a thumbnail from the
 * row's DATA path in the background. When the enclosing PagerContainer has a listener, the page
 * also gets a click that reports the row's content URI.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class CursorPagerAdapter extends PagerAdapter
{
    private Cursor cursor;
    private final int idColumn;
    private final int dataColumn;

    public CursorPagerAdapter(Cursor cursor)
    {
        this.cursor = cursor;
        // Column indexes are looked up once, so the cursor must expose _ID and DATA.
        idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
    }

    @Override
    public int getCount()
    {
        return cursor.getCount();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position)
    {
        System.out.println("instantiateItem: " + position);

        ImageView imageView = new ImageView(container.getContext());

        cursor.moveToPosition(position);
        final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(idColumn));
        // The pager's parent must be a PagerContainer, as GalleryTile sets it up.
        final PagerContainer pagerContainer = (PagerContainer)container.getParent();

        // The listener is checked when a page is built, so pages created before one is set get no
        // click handler.
        if (pagerContainer.listener != null)
        {
            imageView.setOnClickListener(new ThumbnailClickListener(this, pagerContainer, uri));
        }

        loadThumbnail(imageView, cursor.getString(dataColumn));

        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        System.out.println("destroyItem");
        container.removeView((View)object);
    }

    public void loadThumbnail(ImageView imageView, String imagePath)
    {
        ThumbnailLoadTask task = new ThumbnailLoadTask(imageView);
        task.execute(new String[] { imagePath });
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Pages are identified by their ImageView itself, since instantiateItem returns it.
        return view == object;
    }
}
