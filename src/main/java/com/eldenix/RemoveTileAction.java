/*
 * Runs when an animated page change ends: it removes the tile from the owner's page container,
 * then clears the tile's done actions, itself included; failures are printed and swallowed.
 */
package com.eldenix;

import com.eldenix.action.Action;
import com.eldenix.tile.ContainerTile;
import com.eldenix.util.Node;

class RemoveTileAction
  extends Action
{
  final StackedApplication owner;
  private final ContainerTile tile;
  
  RemoveTileAction(StackedApplication owner, ContainerTile tile)
  {
    this.owner = owner;
    this.tile = tile;
  }
  
  @Override
  public void execute(Node node, Object data)
  {
    try
    {
      this.owner.pageContainer.removeTile(this.tile);
      this.tile.getDynamics().clearDynamicsDoneActions();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
