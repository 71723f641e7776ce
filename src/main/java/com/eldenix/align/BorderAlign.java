/*
 * Adds a direction string and four integer margins to the base alignment flags, all set and read
 * through plain accessors with no checks.
 */
package com.eldenix.align;

public class BorderAlign
  extends Align
{
  /**
   * The nine constants are the named direction values; setDirection accepts any string, null
   * included, and the diagonal names use camel case such as northEast.
   */
  public static final String CENTER = "center";
  public static final String EAST = "east";
  public static final String NORTH = "north";
  public static final String NORTHEAST = "northEast";
  public static final String NORTHWEST = "northWest";
  public static final String SOUTH = "south";
  public static final String SOUTHEAST = "southEast";
  public static final String SOUTHWEST = "southWest";
  public static final String WEST = "west";
  /**
   * Null until set, so there is no default direction.
   */
  private String direction;
  /**
   * Each margin defaults to 0 and accepts any int, negative values included.
   */
  private int marginBottom;
  private int marginLeft;
  private int marginRight;
  private int marginTop;
  
  public BorderAlign() {}
  
  public String getDirection()
  {
    return this.direction;
  }
  
  public int getMarginBottom()
  {
    return this.marginBottom;
  }
  
  public int getMarginLeft()
  {
    return this.marginLeft;
  }
  
  public int getMarginRight()
  {
    return this.marginRight;
  }
  
  public int getMarginTop()
  {
    return this.marginTop;
  }
  
  public void setDirection(String direction)
  {
    this.direction = direction;
  }
  
  public void setMarginBottom(int marginBottom)
  {
    this.marginBottom = marginBottom;
  }
  
  public void setMarginLeft(int marginLeft)
  {
    this.marginLeft = marginLeft;
  }
  
  public void setMarginRight(int marginRight)
  {
    this.marginRight = marginRight;
  }
  
  public void setMarginTop(int marginTop)
  {
    this.marginTop = marginTop;
  }
}
