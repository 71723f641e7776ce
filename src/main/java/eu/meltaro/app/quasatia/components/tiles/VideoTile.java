/*
 * Tile that plays a video through a VideoTileView, which the renderer creates under the name
 * "VideoTile". The video name and the prepared action are read when the UI component is created,
 * so they must be set beforehand; playback starts right after init.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.style.Style;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class VideoTile extends Tile
{
	private String videoName;
	
	private Action preparedAction;
	
	@Override
	protected UIComponent createUIComponent() throws EldeNixException
	{
		List<Style> styleList = this.eldeNix.getStyleList().getStyles(createStyleTarget());
        VideoTileView videoTile = this.eldeNix.getRenderer().createInstance("VideoTile", VideoTileView.class);
        videoTile.init(resolveUIComponent(), getCurrentLayout(), styleList, videoName, preparedAction);
        videoTile.play();
        
        return videoTile;
	}
	
	
	public String getVideoName()
	{
		return videoName;
	}
	
	/**
	 * A new action or name set after the view exists does not reach it, because init only received
	 * the old values.
	 */
	public void setPreparedAction(Action action)
	{
		preparedAction = action;
	}
	
	public void setVideoName(String name)
	{
		videoName = name;
	}
}
