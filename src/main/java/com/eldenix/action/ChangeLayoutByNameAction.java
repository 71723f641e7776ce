/*
 * Stores a layout name for configuration; execute is empty, so running the action does nothing.
 */
package com.eldenix.action;

import com.eldenix.util.Node;

public class ChangeLayoutByNameAction
  extends Action
{
  private String layoutName;
  
  public ChangeLayoutByNameAction() {}
  
  @Override
  public void execute(Node node, Object data) {}
  
  public String getLayoutName()
  {
    return this.layoutName;
  }
  
  public void setLayoutName(String layoutName)
  {
    this.layoutName = layoutName;
  }
}
