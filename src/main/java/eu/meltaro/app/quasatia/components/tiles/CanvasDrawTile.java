/*
 * Drawing tile backed by a DrawTile renderer, which is stored in a field when the UI component is
 * created. Pen size, show, hide and invalidate work through that renderer and the pen-size menu
 * tile. endDraw fires the registered end-draw actions with the finished stroke.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.style.Style;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class CanvasDrawTile extends Tile
{
	/**
	 * The last pen settings start at "#ff0000" and 16; setPenSize updates lastPenSize together
	 * with the renderer.
	 */
	public String lastPenColor = "#ff0000";
	
	public int lastPenSize = 16;
	
	private DrawTile renderer;
	
	protected ActionList endDrawActions;
	
	/**
	 * pensize_menu is not assigned here, and hide and show call it directly, so it must be set
	 * before either of them runs.
	 */
	public ContainerTile pensize_menu;
	
	public CanvasDrawTile()
	{
		endDrawActions = new ActionList(this);
	}
	
	public Tile addEndDrawAction(final Action action)
	{
		endDrawActions.addAction(action);
		
		return this;
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException
	{
		return createRenderer();
	}
	
	public Tile clearEndDrawActions()
	{
		endDrawActions.clear();
		
		return this;
	}

	protected DrawTile createRenderer() throws EldeNixException
	{
        List<Style> styleList = eldeNix.getStyleList().getStyles(createStyleTarget());
        DrawTile drawTile = eldeNix.getRenderer().createInstance("CanvasDrawTile", DrawTile.class);
        
        drawTile.init(this, resolveUIComponent(), getCurrentLayout(), styleList);
    	
    	renderer = drawTile;
    	
        return drawTile;
    }
	
	public void endDraw(StrokeDrawingTile stroke)
	{
		endDrawActions.fireWith(stroke);
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		pensize_menu.hide();
	}
	
	/**
	 * renderer stays null until createRenderer runs, so invalidate, setPenSize and show need the
	 * UI component to exist.
	 */
	public void invalidate()
	{
		renderer.redraw();
	}
	
	public void setPenSize(int size)
	{
		lastPenSize = size;
		renderer.setPenSize(size);
	}

	@Override
	public void show()
	{
		// The tile is shown first, then the pen is reset and the menu shown, and the canvas is
		// redrawn last.
		super.show();
		
		renderer.resetPen();
		
		pensize_menu.show();
		
		renderer.redraw();
	}
}
