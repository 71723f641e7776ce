package com.eldenix.util;

import com.eldenix.layout.Layout;

/**
 * 
 * @interface com.eldenix.util.LayoutListener
 * @see com.eldenix.layout.Layout
 */
public interface LayoutListener 
{
    /**
     * @method onLayoutChanged
     * @memberof com.eldenix.util.LayoutListener
     * @see com.eldenix.layout.Layout
     */
    void onLayoutChanged(Layout layout);
}
