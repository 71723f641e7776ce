/*
 * Tile whose UI component is a GalleryTile that the renderer creates under the name
 * "ImageGalleryTile"; setOnSelectListener hands a UriCallback to that component.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.style.Style;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class ImageGalleryTile extends Tile
{
	@Override
	protected UIComponent createUIComponent() throws EldeNixException
	{
		return createRenderer();
	}

	protected GalleryTile createRenderer() throws EldeNixException
	{
        List<Style> styleList = eldeNix.getStyleList().getStyles(createStyleTarget());
        GalleryTile galleryTile = eldeNix.getRenderer().createInstance("ImageGalleryTile", GalleryTile.class);
        
        galleryTile.init(this, resolveUIComponent(), getCurrentLayout(), styleList);
    	
        return galleryTile;
    }
	
	/**
	 * Casts uiComponent, so the UI component must already exist when the listener is set.
	 */
	public void setOnSelectListener(final UriCallback callback)
	{
		((GalleryTile)uiComponent).setUriListener(callback);
	}
}
