/*
 * While the pager is not idle, repaints the gallery's PagerContainer on each scroll step, so pages
 * drawn outside the pager's box by the unclipped container follow the scroll. onPageSelected does
 * nothing.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener
{
    final GalleryTile gallery;

    private boolean scrolling;

    GalleryPageListener(GalleryTile gallery)
    {
        this.gallery = gallery;
        scrolling = false;
    }

    @Override
    public void onPageSelected(int pos)
    {

    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels)
    {
        if (scrolling)
        {
            gallery.pagerContainer.invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
