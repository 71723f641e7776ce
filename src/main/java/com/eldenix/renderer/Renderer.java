/*
 * Converts between logical units and pixels, creates named UI components of a requested type, and
 * has a refresh hook that StackedApplication calls before each page change.
 */
package com.eldenix.renderer;

import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

public abstract interface Renderer
{
  public abstract int toPixelsX(int value);
  
  public abstract <T extends UIComponent> T createInstance(String name, Class<T> type)
    throws EldeNixException;
  
  /**
   * Takes a float, unlike the pixel conversions, which take ints.
   */
  public abstract int toLogicalY(float value);
  
  public abstract int toPixelsY(int value);
  
  public abstract void refresh();
}
