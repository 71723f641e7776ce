/*
 * Tile whose UI component is a CameraPreviewTile that the renderer creates under the name
 * "CameraTile"; switchCamera and takePicture delegate to that component.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.style.Style;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.io.File;
import java.util.List;

public class CameraTile extends Tile
{
	@Override
	protected UIComponent createUIComponent() throws EldeNixException
	{
		return createRenderer();
	}

	protected CameraPreviewTile createRenderer() throws EldeNixException
	{
        // Styles are looked up for this tile's style target and passed to init together with the
        // parent UI component and the current layout.
        List<Style> styleList = this.eldeNix.getStyleList().getStyles(createStyleTarget());
        CameraPreviewTile previewTile = this.eldeNix.getRenderer().createInstance("CameraTile", CameraPreviewTile.class);
        
        previewTile.init(this, resolveUIComponent(), getCurrentLayout(), styleList);
    	
        return previewTile;
    }
	
	/**
	 * Works only after createUIComponent has run, because uiComponent is cast to
	 * CameraPreviewTile.
	 */
	public void switchCamera()
	{
		((CameraPreviewTile)uiComponent).switchCamera();
	}
	
	public void takePicture(final File toFile, final Runnable onFinish)
	{
		((CameraPreviewTile)uiComponent).takePicture(toFile, onFinish);
	}
}
