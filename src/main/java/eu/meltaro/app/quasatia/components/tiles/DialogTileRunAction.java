/*
 * Action wrapping an optional inner action. Executing it runs the inner action with null source
 * and event, then hides the DialogTile's dialog even when no inner action was given.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class DialogTileRunAction extends Action
{
    final DialogTile tile;
    private final Action action;

    DialogTileRunAction(DialogTile tile, Action action)
    {
        this.tile = tile;
        this.action = action;
    }

    @Override
    public void execute(Node node, Object o)
    {
        if (action != null)
        {
            action.execute(null, null);
        }

        tile.hideDialog();
    }
}
