/*
 * Base for node actions that run with a node and an untyped data object.
 */
package com.eldenix.action;

import com.eldenix.util.Node;

public abstract class Action
  extends Node
{
  public Action() {}
  
  public abstract void execute(Node node, Object data);
}
