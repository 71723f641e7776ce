/*
 * Stores a layout, a tile path and a relative-path flag through getters and setters; its execute
 * is empty, so running it leaves the given node and data untouched.
 */
package com.eldenix.action;

import com.eldenix.layout.Layout;
import com.eldenix.util.Node;

public class ChangeLayoutAction
  extends Action
{
  private Layout layout;
  private String tilePath;
  /**
   * Only stored and returned; nothing in this class reads it.
   */
  private boolean useRelativePath;
  
  public ChangeLayoutAction() {}
  
  @Override
  public void execute(Node node, Object data) {}
  
  public Layout getLayout()
  {
    return this.layout;
  }
  
  public String getTilePath()
  {
    return this.tilePath;
  }
  
  public boolean isUseRelativePath()
  {
    return this.useRelativePath;
  }
  
  public void setLayout(Layout layout)
  {
    this.layout = layout;
  }
  
  public void setTilePath(String tilePath)
  {
    this.tilePath = tilePath;
  }
  
  public void setUseRelativePath(boolean useRelativePath)
  {
    this.useRelativePath = useRelativePath;
  }
}
