/*
 * Platform component behind a Visual: it receives layout updates and is disposed when the visual
 * collapses.
 */
package com.eldenix.util;

import com.eldenix.layout.Layout;

/**
 * @interface com.eldenix.util.UIComponent
 */
public interface UIComponent {
    void setLayout(Layout layout);
    
    void dispose();
}
