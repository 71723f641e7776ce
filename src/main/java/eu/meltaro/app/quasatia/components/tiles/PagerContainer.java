/*
 * Frame that hosts a ViewPager without clipping and takes over its touches. It replays each
 * gesture to the pager shifted toward the container's center, and holds the UriCallback used by
 * gallery pages.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class PagerContainer extends FrameLayout
{
    UriCallback listener;

    private Point center = new Point();
    private Point touchPoint = new Point();
    ViewPager pager;

    public PagerContainer(Context context)
    {
        super(context);
        setClipChildren(false);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        center.x = width / 2;
        center.y = height / 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Only the down point is stored, so every event in a gesture is shifted by the
                // same amount. In a 600x600 container, a down at (100,300) is moved by (200,0),
                // and a move to (150,300) reaches the pager as (350,300), keeping the 50-pixel
                // drag.
                touchPoint.x = (int)event.getX();
                touchPoint.y = (int)event.getY();
                break;
        }

        // Forward touches to the pager as if they started at the container's center
        event.offsetLocation(center.x - touchPoint.x, center.y - touchPoint.y);
        return pager.dispatchTouchEvent(event);
    }
}
