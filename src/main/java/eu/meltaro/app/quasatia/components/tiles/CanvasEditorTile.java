/*
 * Editor canvas tile that keeps a CanvasEditorController as its renderer and forwards layer, text,
 * drawing, undo and background calls to it. It also holds the editor state: the current mode, the
 * last pen colour and size, the background colour and mood, and the text, delete, pen-size and
 * undo tiles assigned from outside. A stroke layer either hands its pen settings to the tile or
 * takes them from it, depending on whether it comes from outside or is newly added.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Bitmap;

import com.eldenix.style.Style;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.Tile;
import com.eldenix.tile.input.TextAreaInput;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class CanvasEditorTile extends Tile
{
	public TextAreaInput text_input;
	
	public ContainerTile delete_btn;
	
	public ContainerTile text_container;
	
	public ContainerTile pensize_menu;
	
	public ContainerTile draw_undo_btn;
	
	private CanvasEditorController renderer;
	
	/**
	 * mode starts as "move", and addLayer switches it to "draw" when a stroke layer is added.
	 */
	public String mode = "move";
	
	public String lastPenColor = "#ff0000";
	
	public String bgColor = null;
	
	public String mood = null;
	
	public int lastPenSize = 16;
	
	@Override
	public void _render() throws EldeNixException
	{
		super._render();
	}
	
	/**
	 * A layer from outside goes in through addItemSilently rather than addItem. A stroke layer's
	 * colour and width become the last pen settings, so later strokes continue with them.
	 */
	public void addExternalLayer(CanvasLayer tile)
	{
		if( tile instanceof StrokeDrawingTile )
		{
			StrokeDrawingTile sdTile = (StrokeDrawingTile)tile;
			
			lastPenColor = sdTile.getColorHex();
			lastPenSize = sdTile.getStrokeWidth();
		}
			
		renderer.addItemSilently(tile);
	}
	
	/**
	 * A new stroke takes the last pen colour and size; for example, after setPenSize(24) the next
	 * stroke gets width 24. The mode also becomes "draw".
	 */
	public void addLayer(CanvasLayer tile)
	{
		if( tile instanceof StrokeDrawingTile )
		{
			StrokeDrawingTile sdTile = (StrokeDrawingTile)tile;
			
			mode = "draw";
            
            sdTile.setColorHex(lastPenColor);
            sdTile.setStrokeWidth(lastPenSize);
		}
			
		renderer.addItem(tile);
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException
	{
		return createRenderer();
	}

	public void clearAll()
	{
		renderer.clearAll();
	}

	/**
	 * Goes through setBackground(null), which ends in the renderer's clearBackground.
	 */
	public void clearBackground()
	{
		setBackground(null);
	}
	
	/**
	 * renderer stays null until this method runs, and every delegating method depends on it.
	 */
	protected CanvasEditorController createRenderer() throws EldeNixException
	{
        List<Style> styleList = eldeNix.getStyleList().getStyles(createStyleTarget());
        CanvasEditorController canvasEditor = eldeNix.getRenderer().createInstance("CanvasEditorTile", CanvasEditorController.class);
        
        canvasEditor.setup(this, resolveUIComponent(), getCurrentLayout(), styleList);
    	
    	renderer = canvasEditor;
    	
        return canvasEditor;
    }
	
	/**
	 * Casts uiComponent to CanvasEditorController, so it needs the UI component to exist.
	 */
	public byte[] getImageData()
	{
		return ((CanvasEditorController)uiComponent).getImageData();
	}
	
	public ImageLayer takeMoodSticker()
	{
		return renderer.takeSelectedOverlay();
	}
	
	public TextLayer takeMoodText()
	{
		return renderer.takeSelectedText();
	}
	
	public TextLayer getMoodTextObject()
	{		
		return renderer.getSelectedText();
	}
	
	/**
	 * draw_undo_btn may be null, so it is hidden only when it has been set.
	 */
	public void hideDrawMode()
	{
		renderer.cancelDrawing();
		
		if( draw_undo_btn != null )
			draw_undo_btn.hide();
	}
	
	public void invalidate()
	{
		renderer.refresh();
	}
	
	public void removeMoodTextLayer()
	{
		renderer.deleteSelectedText();
	}
	
	public void reset()
	{
		renderer.closeTextInput();
	}
	
	public void resetDraw()
	{
		renderer.finishDrawing();
	}
	
	public void setBackground(Bitmap bgImage)
	{
		if( bgImage != null )
			renderer.setBackgroundImage(bgImage);
		else renderer.clearBackground();
	}
	
	/**
	 * Stores the colour and clears any background image; the colour itself is not passed to the
	 * renderer here.
	 */
	public void setBackgroundColor(String color)
	{
		bgColor  = color;
		clearBackground();
	}
	
	/**
	 * A null url clears the background instead of loading an image.
	 */
	public void setBackgroundFromUrl(String url)
	{
		if( url != null )
			renderer.loadImageFromUrl(url);
		else renderer.clearBackground();
	}
	
	public void setPenSize(int size)
	{
		lastPenSize = size;
		renderer.setDrawPenSize(size);
	}
	
	public void setupText()
	{
		renderer.configureTextInput();
	}
	
	public void undoLast()
	{
		renderer.undo();
	}
	
	public void undoLastDraw()
	{
		renderer.undoLastStroke();
	}
	
	public void undoLastImage()
	{
		renderer.removeLastOverlay();
	}
}
