package com.eldenix.tile;

import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Scroll Container UI Tile. 
 * 
 */
public class ScrollContainerTile extends Tile  {
	public static final String TYPE_HORIZONTAL = "horizontal";
	public static final String TYPE_VERTICAL = "vertical"; 
	private ContainerTile containerTile;
	/**
	 * type is read only when the renderer is created. setType after render does not change an
	 * existing view.
	 */
	private String type = TYPE_VERTICAL;

	@Override
	public void _build() throws EldeNixException {
		if (containerTile!=null) {
			// The scrolled container is built before this tile, rendered after it, and ruined and
			// collapsed before it.
			containerTile.build();
		}
		super._build();
	}
	
	@Override
	protected void _render() throws EldeNixException {
		super._render();
		if (containerTile!=null) {
			containerTile.render();
		}
	}

	@Override
	protected void onRuin() {
		if (containerTile!=null) {
			containerTile.ruin();
		}
		super.onRuin();
	}


	@Override
	protected void disposeUI() {
		if (containerTile!=null) {
			containerTile.collapse();
		}
		super.disposeUI();
	}


	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		SimpleRenderer renderer = eldeNix.getRenderer().createInstance("ScrollContainerTile",SimpleRenderer.class);
		renderer.render(resolveUIComponent(),getCurrentLayout(),applicableStyles,type);
		return renderer;
	}

	/**
	 * Finds a tile by name. Returns the contained ContainerTile if its name matches,
	 * otherwise searches the tiles of the contained ContainerTile
	 * @param tileName is the name of the tile
	 */
	@Override
	public Tile findTileByName(String tileName) {
		if (containerTile!=null) {
			// If the name matches the scrolled container, the container itself is returned.
			// Otherwise only its own tiles are searched.
			if (tileName.equals(containerTile.getName())) {
				return containerTile;
			} else {
				return containerTile.findTileByName(tileName);
			}
		} else {
			return super.findTileByName(tileName);
		}
	}

	/**
	 * Gets the container tile scrolled by this object
	 */
	public ContainerTile getContainerTile() {
		return containerTile;
	}
	
	/**
	 * Gets the scrolling orientation. possible options are "vertical" and "horizontal"
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Sets the container tile scrolled by this object
	 */
	public void setContainerTile(ContainerTile containerTile) throws EldeNixException {
		// The parent is set before the container is built. The container is then brought up to
		// this tile's state: built at state 2 or more, rendered above 2.
		containerTile.setParent(this);
		this.containerTile = containerTile;
		if (state>=STATE_BUILT) {
			containerTile.build();
		}
		if (state>STATE_BUILT) {
			containerTile.render();
		}
	}

	/**
	 * Sets the scrolling orientation. possible options are "vertical" and "horizontal"
	 */
	public void setType(String type) {
		this.type= type;
	}

	
}
