/*
 * Once the media player is prepared, makes the tile's video view visible and then runs the
 * optional action with null source and event.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.media.MediaPlayer;
import android.view.View;

import com.eldenix.action.Action;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final VideoTileView tile;

    private final Action action;

    VideoPreparedListener(VideoTileView tile, Action action)
    {
        this.tile = tile;
        this.action = action;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        tile.videoView.setVisibility(View.VISIBLE);

        if (action != null)
        {
            action.execute(null, null);
        }
    }
}
