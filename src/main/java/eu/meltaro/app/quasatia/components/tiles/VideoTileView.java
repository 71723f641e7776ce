/*
 * Tile view that wraps an Android VideoView playing a raw resource bundled with the app. init
 * builds the view, hides it, registers VideoPreparedListener with the onPrepared action, sets the
 * resource URI and renders the view through BaseTileView. play starts playback and needs init to
 * have run first, because videoView is null until then.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.eldenix.action.Action;
import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class VideoTileView extends BaseTileView
{
    VideoView videoView;

    public void init(UIComponent component, Layout layout, List<Style> styleList, String asset, Action onPrepared) throws EldeNixException
    {
        // platform comes from BaseTileView. Its activity serves as the context for both the view
        // and the resource lookup.
        Context context = platform.getActivity();
        videoView = new VideoView(context);

        // Stays hidden until the video is prepared; VideoPreparedListener then makes it visible.
        videoView.setVisibility(View.GONE);
        videoView.setOnPreparedListener(new VideoPreparedListener(this, onPrepared));

        // asset is a raw resource name. getIdentifier returns 0 when no resource has that name.
        int id = context.getResources().getIdentifier(asset, "raw", context.getPackageName());
        videoView.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + id));

        super.render(videoView, component, layout, styleList);
    }

    @Override
    public View getView()
    {
        return videoView;
    }

    public void play()
    {
        videoView.start();
    }
}
