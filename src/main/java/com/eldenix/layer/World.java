/*
 * Root visual of the scene. _build finds the EldeNix root, has the renderer create the ScaleLayer
 * and sets the design size before anything else builds. The layer map is then built and rendered
 * after the world itself, and name lookups go through it. The ScaleLayer made in _build is this
 * visual's component, so _build must run before createUIComponent.
 */
package com.eldenix.layer;

import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;
import com.eldenix.util.Visual;

/**
 * The root visual: it sets the design size on the renderer and holds the layers.
 */
public class World extends Visual {

	private LayerMap layerMap;
	private ScaleLayer scaleLayer;
	private int viewportWidth;
	private int viewportHeight;

	public World() {
		this.layerMap = new LayerMap();
		// The map needs this world as its parent from the start; setLayerMap reparents a
		// replacement the same way.
		this.layerMap.setParent(this);
	}

	/**
	 * The scale is set before the layers are built, because text tiles measure themselves while
	 * they build.
	 */
	@Override
	protected void _build() throws EldeNixException {
		this.eldeNix = findEldeNix(getParent());
		this.scaleLayer = this.eldeNix.getRenderer().createInstance("World", ScaleLayer.class);
		this.scaleLayer.setDesignSize(this.viewportWidth, this.viewportHeight);
		// The stored height is replaced by the one the scale layer settled on, so a height of 0 or
		// less set before building becomes the derived page height.
		this.viewportHeight = this.scaleLayer.getPageHeight();
		super._build();
		// Layers are built only after super._build, so the world's own component exists before the
		// layers look for it.
		this.layerMap.build();
	}

	@Override
	protected void _render() throws EldeNixException {
		super._render();
		// Layers render after the world's own component.
		this.layerMap.render();
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		return this.scaleLayer;
	}

	@Override
	public Tile findTileByName(String name) {
		return this.layerMap.findTileByName(name);
	}

	public LayerMap getLayerMap() {
		return this.layerMap;
	}

	public int getViewportHeight() {
		return this.viewportHeight;
	}

	public int getViewportWidth() {
		return this.viewportWidth;
	}

	public void setLayerMap(LayerMap layerMap) {
		this.layerMap = layerMap;
		this.layerMap.setParent(this);
	}

	public void setViewportHeight(int viewportHeight) {
		this.viewportHeight = viewportHeight;
	}

	public void setViewportWidth(int viewportWidth) {
		this.viewportWidth = viewportWidth;
	}
}
