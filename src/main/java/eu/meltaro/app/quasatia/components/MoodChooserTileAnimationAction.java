/*
 * Animates a mood tile. It first schedules a TileDynamicsRunnable 450 ms later on the current
 * thread's looper, then calls changeLayout on the tile with fixed values, so the runnable fires
 * after that change has begun.
 */
package eu.meltaro.app.quasatia.components;

import android.os.Handler;

import com.eldenix.action.Action;
import com.eldenix.tile.ImageTile;
import com.eldenix.util.Node;

class MoodChooserTileAnimationAction extends Action {

    final MoodChooserComponent component;

    private final ImageTile tile;


    MoodChooserTileAnimationAction(MoodChooserComponent component, ImageTile tile) {

        this.component = component;

        this.tile = tile;
    }


    @Override
    public void execute(Node source, Object param) {

        new Handler().postDelayed(new TileDynamicsRunnable(this, tile), 450L);

        tile.changeLayout(55, 140, 94, 94, 0.0);
    }
}
