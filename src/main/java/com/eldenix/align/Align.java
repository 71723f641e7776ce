/*
 * Base alignment node holding two flags for fitting to the parent's width and height; the flags
 * default to false and are only stored and returned here.
 */
package com.eldenix.align;

import com.eldenix.util.Node;

public class Align
  extends Node
{
  private boolean fitToParentHeight;
  private boolean fitToParentWidth;
  
  public Align() {}
  
  public boolean isFitToParentHeight()
  {
    return this.fitToParentHeight;
  }
  
  public boolean isFitToParentWidth()
  {
    return this.fitToParentWidth;
  }
  
  public void setFitToParentHeight(boolean fitToParentHeight)
  {
    this.fitToParentHeight = fitToParentHeight;
  }
  
  public void setFitToParentWidth(boolean fitToParentWidth)
  {
    this.fitToParentWidth = fitToParentWidth;
  }
}
