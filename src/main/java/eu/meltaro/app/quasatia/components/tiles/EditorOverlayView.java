/*
 * Draws the editor surface in a fixed order on every onDraw: the optional background stroke layer,
 * then a colour palette strip near the right edge, then a pen icon tinted with the current pen
 * colour. Sizes and offsets are given in design units and converted to pixels through the scaler.
 * paletteRect stays null until a draw happens with a palette bitmap set.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.eldenix.renderer.Renderer;

/**
 * Editor Tile Canvas View with a screen-fixed button overlay
 */
public class EditorOverlayView extends View {

	/**
	 * Hit area for the palette. It is set only by drawPalette.
	 */
	public Rect paletteRect;
    public DrawTile editorState;

    
    private Renderer scaler;
    public Bitmap paletteBitmap;
    public Bitmap penIconBitmap;
    
    public StrokeDrawingTile backgroundLayer;

    public EditorOverlayView(Context context, Renderer scaler) {
    	super(context);
    	this.scaler = scaler;
    }
    
    /**
     * Clear Canvas
     */
    private void clearCanvas(Canvas c) {
    	Bitmap b = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_4444);
    	b.eraseColor(0x00000000);
    	c.drawBitmap(b, 0, 0, new Paint());
    }
    
    /**
     * Draw palette (OnDraw)
     */
    private void drawPalette(Canvas canvas){
    	if (this.paletteBitmap != null) {

            int width = this.scaler.toPixelsX(30);
            int height = this.scaler.toPixelsY(420);

            int xpos = (canvas.getWidth() - width - scaler.toPixelsX(40));
            int ypos = this.scaler.toPixelsY(174);
            
            RectF pos = new RectF(
                    xpos,
                    ypos,
                    xpos + width,
                    ypos + height
                );
            canvas.drawBitmap(this.paletteBitmap, null, pos, null);
            // The hit area is wider than the drawn strip. Its left edge is toPixelsX(60) plus the
            // strip width in from the right, against toPixelsX(40) for the strip, and it runs to
            // the canvas edge. Touches slightly off the strip still count.
            this.paletteRect = new Rect(
            		(canvas.getWidth() - width - this.scaler.toPixelsX(60)),
                    ypos,
            		canvas.getWidth(),
                    ypos + height
            );
        }

    }
    
    /**
     * Draw pen icon tinted with the last pen color (OnDraw)
     */
    private void drawPenIcon(Canvas canvas){
    	if (this.penIconBitmap != null){
    		// Tints a mutable ARGB_8888 copy so that setPixel works and penIconBitmap keeps its
    		// original colours. A new copy is made on every draw.
    		Bitmap bCopy = this.penIconBitmap.copy(Bitmap.Config.ARGB_8888, true);
    		
    		int width = this.scaler.toPixelsX(44);
            int height = this.scaler.toPixelsY(44);
            
            int xpos = (canvas.getWidth() - width - this.scaler.toPixelsX(30));
            int ypos = this.scaler.toPixelsY(106);
            
            RectF pos = new RectF(
                    xpos,
                    ypos,
                    xpos + width,
                    ypos + height
                );
            
            for(int y = 0; y < bCopy.getHeight(); y++) {
    			for(int x = 0; x < bCopy.getWidth(); x++) {
    				int c = bCopy.getPixel(x, y);
    				// Fully transparent pixels are skipped, so only the icon's shape takes the pen
    				// colour.
    				if (c != Color.TRANSPARENT) {
    					// Color.parseColor throws IllegalArgumentException if lastPenColor is not
    					// a colour string it accepts.
    					int newColor = Color.parseColor(editorState.tile.lastPenColor);
	                	int alpha = Color.alpha(c);
	                	int red = Color.red(newColor);
	                	int green = Color.green(newColor);
	                	int blue = Color.blue(newColor);
	                	// Keeps each pixel's own alpha and replaces only its RGB, so soft edges
	                	// stay smooth.
	                	bCopy.setPixel(x, y, Color.argb(alpha, red, green, blue));
    				}
    			}
    		}

            canvas.drawBitmap(bCopy, null, pos, null);
        }
    }

    /**
     * Override of Android's onDraw method. Draws the canvas and additional interactive editor elements (like palette for color selection)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        clearCanvas(canvas);

        // The background is drawn before the palette and icon so that those controls stay on top
        // of it.
        if (this.backgroundLayer != null) {
            backgroundLayer.draw(canvas);
        }

        drawPalette(canvas);
        drawPenIcon(canvas);
    }
    
}
