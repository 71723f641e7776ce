/*
 * Action that hides the given DialogTile's dialog whenever executed, ignoring the source node and
 * event.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class DialogTileHideAction extends Action
{
    final DialogTile tile;

    DialogTileHideAction(DialogTile tile)
    {
        this.tile = tile;
    }

    @Override
    public void execute(Node source, Object event)
    {
        tile.hideDialog();
    }
}
