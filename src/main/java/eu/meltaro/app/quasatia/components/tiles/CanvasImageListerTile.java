/*
 * Container tile that shows a JSON array of images through an ImageListerComponent renderer;
 * itemWidth, padding and colPerRow are public layout settings with defaults 200, 10 and 3.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.style.Style;
import com.eldenix.tile.ContainerTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

import org.json.JSONArray;

public class CanvasImageListerTile extends ContainerTile
{
	public JSONArray images;
	
	public int itemWidth = 200;
	public int padding = 10;
	public int colPerRow = 3;
	
	private ImageListerComponent renderer;

	@Override
	public void _render() throws EldeNixException
	{
		super._render();
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException
	{
		return createRenderer();
	}
	
	/**
	 * clearAll uses the renderer, so it works only after createRenderer has run.
	 */
	public void clearAll()
	{
		images = new JSONArray();		
		renderer.reset();
	}
	
	protected ImageListerComponent createRenderer() throws EldeNixException
	{
        List<Style> styleList = eldeNix.getStyleList().getStyles(createStyleTarget());
        ImageListerComponent imageLister = eldeNix.getRenderer().createInstance("CanvasImageListerTile", ImageListerComponent.class);
        
        imageLister.setup(this, resolveUIComponent(), getCurrentLayout(), styleList);
    	
    	renderer = imageLister;
    	
        return imageLister;
    }
	
	/**
	 * First clears to an empty array and resets the renderer, then stores the new array and asks
	 * the renderer to load it, so loading always starts from a reset state.
	 */
	public void setModel(final JSONArray images)
	{
		clearAll();
		
		this.images = images;
		
		renderer.loadImages();
	}
}
