/*
 * Click handler for a gallery page that passes the page's content URI to whatever UriCallback the
 * container holds at click time.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.net.Uri;
import android.view.View;

class ThumbnailClickListener implements View.OnClickListener
{
    final CursorPagerAdapter adapter;

    private final PagerContainer container;
    private final Uri uri;

    ThumbnailClickListener(CursorPagerAdapter adapter, PagerContainer container, Uri uri)
    {
        this.adapter = adapter;
        this.container = container;
        this.uri = uri;
    }

    @Override
    public void onClick(View view)
    {
        container.listener.onUriSelected(uri);
    }
}
