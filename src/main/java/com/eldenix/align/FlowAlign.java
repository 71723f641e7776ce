/*
 * Alignment carrying an integer order, 0 by default, with no checks.
 */
package com.eldenix.align;

public class FlowAlign
  extends Align
{
  private int order;
  
  public FlowAlign() {}
  
  public int getOrder()
  {
    return this.order;
  }
  
  public void setOrder(int order)
  {
    this.order = order;
  }
}
