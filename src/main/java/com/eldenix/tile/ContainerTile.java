package com.eldenix.tile;

import com.eldenix.layoutmanager.LayoutManager;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.TileListProvider;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Container UI Tile. Contains and layouts a list of objects 
 * 
 */
public class ContainerTile extends Tile implements TileListProvider {
	private TileList tileList;
	private LayoutManager layoutManager;

	public ContainerTile() {
		tileList = new TileList();
		tileList.setParent(this);
	}

	@Override
	public void _build() throws EldeNixException {
		// Children are built before this tile. arrange runs last so that every child is built when
		// the layout manager places them.
		tileList.build();
		super._build();
		if (layoutManager != null) {
			layoutManager.arrange();
		}
	}

	@Override
	protected void _render() throws EldeNixException {
		super._render();
		tileList.render();
	}

	@Override
	protected void onRuin() {
		// Children are ruined before this tile, and collapsed before it in disposeUI.
		tileList.ruin();
		super.onRuin();
	}

	/**
	 * Adds a sub-tile, building it and rendering it if this container has been rendered already
	 * @param tile is the tile to be added.
	 */
	public void addTile(Tile tile) throws EldeNixException {
		// The parent is set before build so the tile can reach its ancestors while building. State
		// above 2 means this container is already rendered, so the new tile is rendered at once.
		// The tile joins the list only after build and render return without throwing.
		tile.setParent(this);
		tile.build();
		//if page has been rendered, render this tile
		if (state>STATE_BUILT) {
			tile.render();
		}
		tileList.add(tile);
	}

	@Override
	protected void disposeUI() {
		tileList.collapse();
		super.disposeUI();
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		ContainerTileRenderer renderer = eldeNix.getRenderer().createInstance("ContainerTile",ContainerTileRenderer.class);
		renderer.render(resolveUIComponent(),getCurrentLayout(),applicableStyles, clickActions);
		return renderer;
	}

	/**
	 * Finds a tile by name in the list of tiles contained by this object
	 * @param tileName is the name of the tile
	 */
	@Override
	public Tile findTileByName(String tileName) {
		return tileList.findTileByName(tileName);
	}

	/**
	 * Gets the object used to layout the visual components inside this object
	 */
	public LayoutManager getLayoutManager() {
		return layoutManager;
	}

	/**
	 * Return the list of tiles contained by this object
	 */
	@Override
	public TileList getTileList() {
		return tileList;
	}


	/**
	 * Removes all tiles, collapsing and ruining each of them.
	 */
	public void removeAllTiles() {
		List<Tile> tiles = tileList.getList();
		// Tiles are collapsed and ruined while the list is walked, and the list is cleared only
		// afterwards so it is not modified during iteration.
		for (Tile tile: tiles) {
			tile.collapse();
			tile.ruin();
		}
		tileList.getList().clear();
	}

	/**
	 * Removes a tile from this container
     * This performs a collapse and ruin on the tile
     * @param tile is the tile to be removed
	 */
	public void removeTile(final Tile tile) {
		// The tile leaves the list before it is collapsed and ruined.
		tileList.remove(tile);
		tile.collapse();
		tile.ruin();
	}

	/**
	 * Sets the object used to layout the visual components inside this object
	 */
	public void setLayoutManager(LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		// Passing null fails here, because setParent is called on the new manager.
		this.layoutManager.setParent(this);
	}

	/**
	 * Sets the list of tiles contained by this object
	 * @param tileList is the list of tiles to be added
	 */
	public void setTileList(TileList tileList) {
		this.tileList = tileList;
	}

	
}
