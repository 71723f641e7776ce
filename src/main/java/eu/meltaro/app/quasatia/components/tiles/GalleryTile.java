/*
 * Builds a swipeable gallery of device images from a ViewPager inside a PagerContainer. A
 * MediaStoreCursorAdapter feeds the pages, and GalleryPageListener repaints the container during
 * scrolls. setUriListener stores the callback that the adapter checks when it builds pages.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class GalleryTile extends BaseTileView
{
    PagerContainer pagerContainer;

    public void init(ImageGalleryTile tile, UIComponent component, Layout layout, List<Style> styleList) throws EldeNixException
    {
        // The pager sits inside a container at toPixelsX(300) square. With clipping turned off below,
        // pages can still draw outside that box.
        pagerContainer = new PagerContainer(platform.getActivity());
        ViewPager pager = new ViewPager(platform.getActivity());
        pagerContainer.pager = pager;

        pagerContainer.addView(pager, platform.toPixelsX(300), platform.toPixelsX(300));
        super.render(pagerContainer, component, layout, styleList);

        // Up to seven pages on each side stay alive, so neighbours exist to show outside the
        // pager's box; the 5-pixel margin separates them.
        pager.setOffscreenPageLimit(7);
        pager.setPageMargin(5);
        pager.setClipChildren(false);

        pager.setOnPageChangeListener(new GalleryPageListener(this));
        pager.setAdapter(new MediaStoreCursorAdapter(platform.getActivity()));
    }

    public void setUriListener(UriCallback listener)
    {
        // Pages built before this call get no click handler, because the adapter reads the
        // listener when it creates each page.
        pagerContainer.listener = listener;
    }

    @Override
    public View getView()
    {
        return pagerContainer;
    }
}
