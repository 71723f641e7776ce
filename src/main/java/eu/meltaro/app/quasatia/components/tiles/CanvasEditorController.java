package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.BaseTileView;
import com.eldenix.android.views.KeyAwareEditText;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.UIComponent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Tile Canvas Controller View
 */
public class CanvasEditorController extends BaseTileView {
	
	TileCanvasView editorView;
	CanvasEditorTile tile;
	
	/**
	 * Gesture coordinates are null between gestures, because resetGesture clears them, and are set
	 * again on pointer down.
	 */
	private Float startX, startY, lastX, lastY;
	/**
	 * Stays null until the first two-finger move records a baseline angle.
	 */
	private Double startAngle;
	private int startRotation;
	
	private boolean dragStarted = false;
	
	/**
	 * The two finger positions that rotation is measured against. They stay null for a one-finger
	 * gesture, and onPointerUp only runs trash and text handling while they are null.
	 */
	public List<Point> touchPoints;
	
	/**
	 * Find color at location x,y on screen and return hex value
	 * 
	 * @param x
	 * @param y
	 * @return hex color string
	 */
	private String colorAt(float x, float y){
		// Always samples the middle column of the palette bitmap and ignores x. y is taken
		// relative to buttonRect.top and clamped to the last row. For example, a 30 px wide bitmap
		// gives cx 15, and y 500 with top 174 gives row 326.
		int cx = Math.round(this.editorView.overlayBitmap.getWidth()/2);
		int cy = Math.round(y) - this.editorView.buttonRect.top;
		
		if (cy >= this.editorView.overlayBitmap.getHeight()) cy = this.editorView.overlayBitmap.getHeight() - 1;
		
	    int argb = this.editorView.overlayBitmap.getPixel(cx, cy);
	    // Alpha is dropped. Six uppercase hex digits remain, so 0xFF12AB34 becomes "#12AB34".
	    return String.format("#%06X", (0xFFFFFF & argb));
	}
	
	/**
	 * Handle mouse down events
	 */
	void onPointerDown(MotionEvent event){
		
        float x = event.getX();
        float y = event.getY();
        
        // All four coordinates start at the down point, so drag distance on the first move is
        // measured from here.
        this.startX = x;
        this.startY = y;
        this.lastX = x;
        this.lastY = y;
        
        // If two fingers are touching the screen, then track the rotation angle
        if (event.getPointerCount() == 2){
        	// Stores both finger positions as the baseline for a two-finger rotation.
        	this.touchPoints = new ArrayList<Point>();
        	this.touchPoints.add(new Point(Math.round(event.getX()), Math.round(event.getY())));
        	this.touchPoints.add(new Point(Math.round(event.getX(1)), Math.round(event.getY(1))));
        }
        
        // In draw mode the last tile in the list must be a StrokeDrawingTile, or the casts below
        // throw ClassCastException.
        if (this.tile.mode == "draw") {
       	
	       	 // check if the touch is on the color palette
	       	 if ((this.editorView.buttonRect.left < x) && (this.editorView.buttonRect.top < y) &&
       			 (x < this.editorView.buttonRect.right) && (y < this.editorView.buttonRect.bottom)) {
	       		 // get color of the pixel
       		 	 this.tile.lastPenColor = this.colorAt(x, y);
	       		 // The picked color goes to the last tile, which is the stroke that is about to be
	       		 // drawn.
	       		 StrokeDrawingTile t = (StrokeDrawingTile) this.editorView.tiles.get(this.editorView.tiles.size() - 1);
	       		 t.setColorHex(this.tile.lastPenColor);
	       		 this.editorView.invalidate();
	       	 }
	       	 else
	       	 {
	       		 	StrokeDrawingTile t = (StrokeDrawingTile) this.editorView.tiles.get(this.editorView.tiles.size() - 1);
	       		 
		       		// unmark previous tile
		       		if (this.editorView.activeTile != null)
		       			this.editorView.activeTile.bordered = false;
		       		
		       		// setting drawing tile as selected
		       		this.editorView.activeTile = t;
		       		this.editorView.activeTile.bordered = true;
		       		// The stroke tile is selected and placed at the touch point.
		       		this.editorView.activeTile.left = Math.round(x);
		       		this.editorView.activeTile.top = Math.round(y);
	       	 	}
        }
       	else{
       		// check if the touch is on one of the tiles
            this.dragStarted = false;
            
       		// Every visible tile is tested, so when tiles overlap the last matching tile in list
       		// order ends up selected.
       		for(int i = 0; i < this.editorView.tiles.size(); i++){
       			CanvasLayer rtile = this.editorView.tiles.get(i);
       			
       			if (rtile.visible) {       			
	   	            
	       			// drawing tiles are not manipulated here
	       			if (rtile instanceof StrokeDrawingTile){
	       				// Strokes are skipped, so a tap in move mode never selects a drawing.
	       				continue;
	       			}
	       			
	       			// select this tile if touched
	       			if (
	   	    			(rtile.left < x) && (rtile.top < y) &&
	   	            	(x < rtile.left + rtile.width) && (y < rtile.top + rtile.height)
	   	        	){   	            	

		       			// unmark previous tile
		       			if (this.editorView.activeTile != null)
		       				this.editorView.activeTile.bordered = false;
		       			
		       			// set touched tile as selected
		       			this.editorView.activeTile = rtile;
		       			this.editorView.activeTile.bordered = true;
	   	        	}
       			}
       		}
       	}
        
        // show or reposition controls if at least 1 object was touched
        if (this.editorView.activeTile != null){
        	
        	// don't show delete button when drawing
        	if (!(this.editorView.activeTile instanceof StrokeDrawingTile) && this.tile.delete_btn != null){
        		// show controls
    			this.tile.delete_btn.show();
        	}
        	// Redraws so the new selection border shows. The delete button stays hidden for
        	// strokes.
        	this.editorView.invalidate();
        }
	}
	
	/**
	 * Handle mouse move event
	 */
	void onPointerMove(MotionEvent event){
			
		float x = event.getX(),
			  y = event.getY();
		
		// Without a selected tile, a move only matters for dragging across the palette in draw
		// mode.
		if (this.editorView.activeTile != null){
			
			// if using 2 fingers, then scale and rotate image
			if (event.getPointerCount() == 2) {
				
				// Checked value between previous scale level and actual one
				Point p1 = new Point(Math.round(event.getX()), Math.round(event.getY()));
				Point p2 = new Point(Math.round(event.getX(1)), Math.round(event.getY(1)));
				
				// The scale factor is the finger span divided by the current width, so the width
				// becomes the span. For example, width 200 with span 300 gives factor 1.5 and
				// width 300. Height uses the same factor to keep the aspect ratio.
				float distance = (float) Math.round(Math.sqrt(Math.pow(p2.x-p1.x,2) + Math.pow(p2.y-p1.y,2)));
				float delta = distance / this.editorView.activeTile.width;

				int old_width = this.editorView.activeTile.width;
				int old_height = this.editorView.activeTile.height;
				
				// Change scale proportionally
				this.editorView.activeTile.width = Math.round(this.editorView.activeTile.width * delta);
				this.editorView.activeTile.height = Math.round(this.editorView.activeTile.height * delta);
				
				// Calculate offset to set the center point right
				int centerX = this.editorView.activeTile.left + Math.round(old_width/2);
				int centerY = this.editorView.activeTile.top + Math.round(old_height/2);
				
				this.editorView.activeTile.left = Math.round(centerX - this.editorView.activeTile.width/2);
				this.editorView.activeTile.top = Math.round(centerY - this.editorView.activeTile.height/2);

				// if captured previous touch points and present active tile is already pointed - we are not draging it
		        if (this.touchPoints != null) {
		           
		        	// rotation angle
		        	int p_delta_x = p1.x - p2.x;
		        	int p_delta_y = p1.y - p2.y;
		        	// atan2 in degrees, in the range -180 to 180.
		        	double angle = Math.atan2(p_delta_y, p_delta_x) * 180 / Math.PI;
		        	
		        	// angle between previous points
		        	p_delta_x = this.touchPoints.get(0).x - this.touchPoints.get(1).x;
		        	p_delta_y = this.touchPoints.get(0).y - this.touchPoints.get(1).y;
		        	double touchPointsAngle = Math.atan2(p_delta_y, p_delta_x) * 180 / Math.PI;
		        	angle = angle + touchPointsAngle;

		        	// The first two-finger move records the baseline angle and the tile's
		        	// rotation. Later moves set the rotation to that baseline rotation plus the
		        	// change in angle, rounded to whole degrees.
		        	if (this.startAngle != null){
		        		double angle_diff = angle - this.startAngle;
						int newRot = (int) Math.round(this.startRotation + angle_diff);
						this.editorView.activeTile.rotation = newRot;
		        	} else {
		        		this.startAngle = angle;
		        		this.startRotation = this.editorView.activeTile.rotation;
		        	}

		        } else {
		            // When the gesture began with one finger, this move only records the finger
		            // positions. Rotation starts on the next move.
		            this.touchPoints = new ArrayList<Point>();
		            this.touchPoints.add(new Point(Math.round(event.getX()), Math.round(event.getY())));
		            this.touchPoints.add(new Point(Math.round(event.getX(1)), Math.round(event.getY(1))));
		        }

				this.editorView.activeTile.refresh();
				this.editorView.invalidate();
				
			}
			
			// if there is only single finger - drag mode
			else {
				
				// drag the selected tile and refresh the view
				if (this.lastX != null && this.lastY != null){
					// In move mode a drag begins only after the previous sample is 50 scaled units
					// from the start on either axis. Draw mode applies every move. The sample that
					// first crosses the threshold is not applied itself.
					if ((
							Math.abs(this.startX.floatValue() - this.lastX.floatValue()) >= this.platform.toPixelsX(50) || 
							Math.abs(this.startY.floatValue() - this.lastY.floatValue()) >= this.platform.toPixelsY(50)
						) || ("draw".equals(this.tile.mode))
					   ){
						
						float diffX, diffY;
						// The first applied step uses the offset from the down point, so the tile
						// catches up with the finger. Later steps use the offset from the previous
						// sample.
						if (!dragStarted) {
							diffX = x - startX;
							diffY = y - startY;
							dragStarted = true;
						} else {
							diffX = x - lastX;
							diffY = y - lastY;
						}
						
						// left and top are ints, so the compound assignment truncates each float
						// offset toward zero.
						this.editorView.activeTile.left += diffX;
						this.editorView.activeTile.top += diffY;
						
						this.editorView.activeTile.refresh();
					}
				}
			
				// Updated on every move, even below the threshold, so the threshold test compares
				// the start point with the previous sample.
				this.lastX = x;
				this.lastY = y;
				this.editorView.invalidate();
			}
			
		} else {
			// With nothing selected in draw mode, a drag that began on the palette keeps picking
			// colors while it stays inside it.
			if (this.tile.mode == "draw") {
					
					// check if mouse down was on palette
					if ((this.editorView.buttonRect.left < this.startX) && (this.editorView.buttonRect.top < this.startY) &&
		       			 (this.startX < this.editorView.buttonRect.right) && (this.startY < this.editorView.buttonRect.bottom)) {
						 
						// get color of pixel
						if ((this.editorView.buttonRect.left < x) && (this.editorView.buttonRect.top < y) &&
			       			 (x < this.editorView.buttonRect.right) && (y < this.editorView.buttonRect.bottom)) {
			       			this.tile.lastPenColor = this.colorAt(x, y);
				       		StrokeDrawingTile t = (StrokeDrawingTile) this.editorView.tiles.get(this.editorView.tiles.size() - 1);
				       		t.setColorHex(this.tile.lastPenColor);
				       		this.editorView.invalidate();
			       		
					}
				}
			}
		}
	}
	
	/**
	 * Show text input
	 * @param startText
	 */
	private void showTextInput(String startText){
		// Fills the input, shows its container, focuses it and opens the keyboard on it. startText
		// must not be null, because its length places the cursor at the end.
		Context viewContext = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getApplicationContext();
		
		EditText editTextView = ((EditText)((BaseTileView)this.tile.text_input.getUIComponent()).getView());

		this.tile.text_input.setValue(startText);
	    this.tile.text_container.show();
	    
	    // Focus is requested before showSoftInput, because the keyboard attaches to the focused
	    // view.
	    editTextView.requestFocus();
	    
	    InputMethodManager imm = (InputMethodManager) viewContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
	    imm.showSoftInput(editTextView, 0);
	    editTextView.setSelection(startText.length());
	}
	
	/**
	 * Handle mouse up event
	 */
	final void onPointerUp(MotionEvent event){
		
		if (this.editorView.activeTile != null) {
			
			// Trash and text handling only apply to one-finger gestures. Because of
			// short-circuiting, deleteIfOnTrash runs only when touchPoints is null, and it may
			// remove the active tile.
			if (
				this.touchPoints == null &&
				!this.deleteIfOnTrash()
			){
				
				// A tap on a text tile, with no drag and within the threshold, opens editing. It
				// returns before resetGesture so the tile stays active for commitTextInput.
				if ((this.editorView.activeTile instanceof TextLayer) &&
					!this.dragStarted &&
					 (Math.abs(this.startX.floatValue() - this.lastX.floatValue()) < this.platform.toPixelsX(50) && 
					  Math.abs(this.startY.floatValue() - this.lastY.floatValue()) < this.platform.toPixelsY(50))) {
					
					this.showTextInput(((TextLayer) this.editorView.activeTile).getText());
					
					// hide key control
					if (this.tile.delete_btn != null)
						this.tile.delete_btn.hide();
										
					this.tile.mode = "text";
					
					this.editorView.invalidate();
					return;
					
				} else {

					// remove active border
					this.editorView.activeTile.bordered = false;
					
					if (this.editorView.activeTile instanceof TextLayer){
						TextLayer tt = (TextLayer) this.editorView.activeTile;
						if ("".equals(tt.getText()) || " ".equals(tt.getText())){
							this.editorView.tiles.remove(this.editorView.activeTile);
						}
					}
				}
			}
			
			// Every other release clears the selection and the gesture state.
			this.resetGesture();
			
			// if draw mode then insert next tile
			if (this.tile.mode == "draw") {
				// Each finger lift in draw mode appends a fresh empty stroke for the next touch,
				// which leaves the finished stroke undoable.
				StrokeDrawingTile newTile = new StrokeDrawingTile(this.platform);
				this.tile.addLayer(newTile);
				// show pen size controls
				this.tile.pensize_menu.show();
			} 
			
			else if (this.tile.mode != "move") {
				this.tile.mode = "move";
			}
			
			// hide delete button
			if (this.tile.delete_btn != null)
				this.tile.delete_btn.hide();
			
			this.editorView.invalidate();
		}
	}
	
	/**
	 * Reset all object selections and mouse cursors start coords
	 */
	private void resetGesture(){
		if (this.editorView.activeTile != null)
			this.editorView.activeTile.bordered = false;
		this.editorView.activeTile = null;
		
		this.startX = null;
		this.startY = null;
		this.lastX = null;
		this.lastY = null;
		this.touchPoints = null;
		this.startAngle = null;
	}
	
	/**
	 * Remove selected tile if dropped on the trash can
	 * @return true if touch up happened on trash
	 */
	private boolean deleteIfOnTrash(){
		// The trash area is the top-right square of 150 scaled units. The last move sample is
		// used, and for a tap without a move it equals the down point.
		boolean deleted = false;
		
		// if in trash area then delete
		if (
			(this.editorView.activeTile != null) &&
			(
			 (this.editorView.getWidth() - this.platform.toPixelsX(150)) < this.lastX) &&
			 ((this.lastY < this.platform.toPixelsY(150)))
		){
			this.editorView.tiles.remove(this.editorView.activeTile);
			this.editorView.activeTile = null;
			deleted = true;
		}
		
		return deleted;
	}
	
	/**
	 * Hide EditText and statically set its value to the TextLayer
	 */
	final void commitTextInput(){
		
		// Without an active text tile, the value goes to the last TextLayer in the list. If there
		// is none, the value is dropped.
		Context viewContext = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getApplicationContext();
		EditText editTextView = ((EditText)((BaseTileView)this.tile.text_input.getUIComponent()).getView());
		
		String value = this.tile.text_input.getValue();
		
		// change text content of an active text tile
		if (
			(this.editorView.activeTile == null) ||
			(!(this.editorView.activeTile instanceof TextLayer))
		){
			for(int i = (this.editorView.tiles.size() - 1); i > -1; i--) {
				if (this.editorView.tiles.get(i) instanceof TextLayer) {
					((TextLayer) this.editorView.tiles.get(i)).setText(value, this.editorView.getWidth());
					break;
				}
			}
		} else {
			((TextLayer) this.editorView.activeTile).setText(value, this.editorView.getWidth());
		}
		
	    this.tile.text_container.hide();
	    
	    InputMethodManager imm = (InputMethodManager) viewContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(editTextView.getWindowToken(), 0);
	    
	    // Closing also resets the gesture and switches to move mode.
	    this.closeTextInput();
	    
	    this.editorView.invalidate();
	}
	
	/**
	 * Set the stroke width of the current drawing tile
	 */	
	public void setDrawPenSize(int width){
		// change pen size
		if (this.tile.mode == "draw" && this.editorView.tiles.size() > 0 && this.editorView.tiles.get(this.editorView.tiles.size() - 1) instanceof StrokeDrawingTile)
			((StrokeDrawingTile) this.editorView.tiles.get(this.editorView.tiles.size() - 1)).setStrokeWidth(width);
	}
	
	/**
	 * Set the background bitmap of the canvas
	 * @param b
	 */
	public void setBackgroundImage(Bitmap b){
		// remove selected stickers
	  for (int i = this.editorView.tiles.size() - 1; i >= 0; i--){
	    // Image tiles still flagged needsRedraw are dropped before the background changes.
	    if (this.editorView.tiles.get(i) instanceof ImageLayer && this.editorView.tiles.get(i).needsRedraw)
	      this.editorView.tiles.remove(this.editorView.tiles.get(i));
	  }
		
		try {
			this.editorView.baseBitmap = b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.editorView.invalidate();
	}
	
	/**
	 * Setup base view
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void setup(CanvasEditorTile tile, UIComponent uc, Layout layout, List<Style> styles) throws EldeNixException {
		
		this.tile = tile;
		this.editorView = new TileCanvasView(this.platform.getActivity(), this.platform);
		
		// The back reference lets EditorTouchListener reach this controller through the view. It
		// is set before the listener is attached.
		this.editorView.state = this;
		
		super.render(this.editorView, uc, layout, styles);
		
		// Bind bitmap from assets
		try {
			AssetManager am = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getApplicationContext().getAssets();
		    // If an asset fails to open, the error is printed and the bitmaps stay null. Scaling
		    // is then skipped for a null palette.
		    InputStream istr = am.open("res/editor/Colors.png");
		    this.editorView.overlayBitmap = BitmapFactory.decodeStream(istr);
		    istr.close();
		    istr = am.open("res/editor/Icon_50x50_draw.png");
		    this.editorView.penBitmap = BitmapFactory.decodeStream(istr);
		    istr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.editorView.overlayBitmap != null) {
			// Scaled to 30 by 420 scaled units, so colorAt's offset from buttonRect.top reads a
			// row of this bitmap. Rows past the bottom are clamped there.
			this.editorView.overlayBitmap = Bitmap.createScaledBitmap(this.editorView.overlayBitmap, this.platform.toPixelsX(30), this.platform.toPixelsY(420), false);
		}
		
		// Add event listener
		EditorTouchListener touchListener = new EditorTouchListener(this);
		this.editorView.setOnTouchListener(touchListener);
	}

	/**
	 * Add an element to the canvas.
     *
	 * @param tile
	 */
	public void addItem(CanvasLayer tile) {
		// Before adding, an empty pending stroke or an empty last text tile is discarded.
		if (this.tile.mode == "draw"){
			// finish drawing procedure
			this.finishDrawing();
		} else {
			// remove empty text element from the view
			this.removeEmptyText();
		}
		
		//put tile into corner if not laid before
		if (tile.left == 0 && tile.top == 0){
			// A tile at (0, 0) is treated as not yet placed and is laid out against the view size.
			tile.layout(this.editorView.getWidth(), this.editorView.getHeight());
		}
		
		// add a tile to the user's layout
		this.editorView.tiles.add(tile);
		
		// show undo button
		if (tile instanceof StrokeDrawingTile){
			StrokeDrawingTile drawTile = (StrokeDrawingTile) tile;
			// Adding a stroke switches to draw mode and gives the stroke the current pen color.
			this.tile.mode = "draw";
			drawTile.setColorHex(this.tile.lastPenColor);
			if (this.tile.draw_undo_btn != null){
				if (this.countUndoableStrokes() > 0){
					this.tile.draw_undo_btn.show();
				} else {
					this.tile.draw_undo_btn.hide();
				}
			}
			// show pen size controls
			this.tile.pensize_menu.show();
		} else if (tile instanceof TextLayer) {
			TextLayer txt = (TextLayer) tile;
			if ("".equals(txt.getText()))
				this.showTextInput("");
		}
		this.editorView.invalidate();
	}
	
	/**
	 * Load image from URL and set as canvas background
	 * @param url
	 */
	public void loadImageFromUrl(String url){
		
	  // remove selected stickers
	  for (int i = this.editorView.tiles.size() - 1; i >= 0; i--){
		    if (this.editorView.tiles.get(i) instanceof ImageLayer && this.editorView.tiles.get(i).needsRedraw)
		      this.editorView.tiles.remove(this.editorView.tiles.get(i));
	  }
	  
	  // The download runs on its own thread. It assigns baseBitmap there and posts the redraw to
	  // the UI thread.
	  Thread downloadTask = new Thread(new ImageDownloadTask(this, url));
	  downloadTask.start();
	}
	
	/**
	 * Add an element to the canvas WITHOUT setting it as the new editable object
	 * @param tile
	 */
	public void addItemSilently(CanvasLayer tile) {
		if (this.tile.mode == "draw"){
			// finish drawing procedure
			this.finishDrawing();
		} else {
			// remove empty text element from the view
			this.removeEmptyText();
		}
		
		//put tile into corner if not laid before
		if (tile.left == 0 && tile.top == 0){
			tile.layout(this.editorView.getWidth(), this.editorView.getHeight());
		}
		
		// add a tile to the user's layout
		this.editorView.tiles.add(tile);
		this.editorView.invalidate();
	}

	@Override
	public View getView() {
		return this.editorView;
	}
	
	/**
	 * Finish drawing mode
	 */
	public void finishDrawing(){
		// check if there is a pending empty drawing path, if so - remove it
		if (this.editorView.tiles.size() > 0){
			// Only the last tile is checked, because onPointerUp always appends the pending stroke
			// at the end.
			CanvasLayer lastCheckTile = this.editorView.tiles.get(this.editorView.tiles.size() - 1);
			if (lastCheckTile instanceof StrokeDrawingTile &&
				((StrokeDrawingTile) lastCheckTile).isEmpty()
			){
				// The gesture is reset first so activeTile does not keep pointing at the removed
				// stroke.
				if (this.editorView.activeTile == lastCheckTile)
		    		this.resetGesture();
				this.editorView.tiles.remove(
					this.editorView.tiles.size() - 1
				);
			}
		}
		
		// hide undo button
		if (this.tile.draw_undo_btn != null)
			this.tile.draw_undo_btn.hide();
		
		// hide pen size controls
		if (this.tile.pensize_menu != null)
			this.tile.pensize_menu.hide();
		
		this.tile.mode = "move";
	}
	
	/**
	 * Cancel drawing mode by removing all incomplete drawings
	 */
	public void cancelDrawing(){
		
		if (this.tile.mode == "draw")
			this.finishDrawing();
		
		this.editorView.invalidate();
	}
	
	/**
	 * Undo last drawing
	 */
	public void undoLastStroke(){
		
		if (this.tile.mode == "draw") {
			// Searches from the end and skips empty strokes such as the pending one, so the newest
			// drawn stroke is removed.
			for(int i = (this.editorView.tiles.size() - 1); i > -1; i--) {
				
				if (
					this.editorView.tiles.get(i) instanceof StrokeDrawingTile &&
					!((StrokeDrawingTile) this.editorView.tiles.get(i)).isEmpty()){
					
					// remove non empty drawing tile and refresh
					this.editorView.tiles.remove(i);
					this.editorView.invalidate();
					
					// remove undo button if there is nothing to undo
					if ((this.countUndoableStrokes() < 1) && (this.tile.draw_undo_btn != null)){
						this.tile.draw_undo_btn.hide();
					}
					
					// only one stroke is undone
					return;
				}
				
			}
		}
		
		this.editorView.invalidate();
	}
	
	/**
	 * Check how many undoable strokes there are
	 */
	public int countUndoableStrokes(){
		
		// Counts every non-empty stroke in the list, not only the trailing ones.
		int count = 0;
		
		if (this.editorView.tiles.size() > 0){
			for(int i = (this.editorView.tiles.size() - 1); i > -1; i--) {
				
				if (
					this.editorView.tiles.get(i) instanceof StrokeDrawingTile &&
					!((StrokeDrawingTile) this.editorView.tiles.get(i)).isEmpty()){
					count++;
				}
				
			}
		}
		
		return count;
	}
	
	/**
	 * Remove last empty text tile
	 */
	public void removeEmptyText(){
		// remove empty text tile
		if (this.editorView.tiles.size() > 0){
			
			// Only the last tile is considered.
			CanvasLayer lastCheckTile = this.editorView.tiles.get(this.editorView.tiles.size() - 1);
			
			if (lastCheckTile instanceof TextLayer) {
				TextLayer t = (TextLayer) lastCheckTile;
				if ("".equals(t.getText()) || " ".equals(t.getText())){
					// remove empty text item
					if (this.editorView.activeTile == lastCheckTile)
			    		this.resetGesture();
						// Removal happens whether or not the tile was active; only resetGesture
						// depends on that.
						this.editorView.tiles.remove(
							lastCheckTile
						);
				}
			}
		}
	}
	
	/**
	 * Clear background layer
	 */
	public void clearBackground(){
		this.editorView.baseBitmap = null;
		this.editorView.invalidate();
	}
	
	/**
	 * Get image data from underlying EditorView as ByteArray
	 */
	public byte[] getImageData(){
		return this.editorView.getImageData();
	}

	/**
	 * Configure the text input
	 */
	public void configureTextInput() {
		KeyAwareEditText editTextView = ((KeyAwareEditText)((BaseTileView)this.tile.text_input.getUIComponent()).getView());

		// configure custom key handler
		editTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The back key, handled before the IME, commits the text. Enter and Done are handled by
        // TextSubmitListener.
        editTextView.setCustomKeyEvent(new BackKeyCommitListener(this));
        
        // configure custom action listener
        editTextView.setOnEditorActionListener(new TextSubmitListener(this));
        
	}

	/**
	 * Close the text input
	 */
	public void closeTextInput() {
		// remove empty text element from the view
		if (this.tile.mode == "draw"){
			// finish drawing procedure
			this.finishDrawing();
		} else {
			// remove empty text element from the view
			this.removeEmptyText();
		}
		
		// set mode as move
	  this.tile.mode = "move";
		
		// hide delete control
    if (this.tile.delete_btn != null)
      this.tile.delete_btn.hide();
    
    // hide undo button
    if (this.tile.draw_undo_btn != null)
      this.tile.draw_undo_btn.hide();
    
    this.resetGesture();
		
		this.editorView.invalidate();
	}

	/**
	 * Reset layout of the canvas and its tiles
	 */
	public void clearAll() {
		
		// finish drawing procedure
		if (this.tile.mode == "draw")
			this.finishDrawing();
		else
			this.removeEmptyText();
		
		// set mode as move
	  this.tile.mode = "move";
		
		// hide delete control
    if (this.tile.delete_btn != null)
      this.tile.delete_btn.hide();
    
    // hide undo button
    if (this.tile.draw_undo_btn != null)
      this.tile.draw_undo_btn.hide();
    
    this.resetGesture();
    
		// set no background and empty tile list
		this.editorView.baseBitmap = null;
		// A new list replaces the old one, so anything still holding the old list keeps the old
		// tiles.
		this.editorView.tiles = new ArrayList<CanvasLayer>();
		
		this.editorView.invalidate();
		
	}

	/**
	 * Handle undo actions
	 */
	public void undo() {
		// remove empty text element from the view
		if (this.editorView.tiles.size() > 0){
			
			// check if empty text item is present
			boolean emptyTextVisible = this.tile.mode == "draw" || this.tile.text_container.getDestinationLayout().getA() > 0;
			
			// In draw mode, or while the text container's getA() is above 0, the last tile counts
			// as the pending item and the one before it is removed. With a single tile, nothing is
			// removed.
			if (emptyTextVisible) {
				if (this.editorView.tiles.size() > 1)
					this.editorView.tiles.remove(
						(this.editorView.tiles.size() - 2)
					);
			} else {
				this.editorView.tiles.remove(
						(this.editorView.tiles.size() - 1)
				);
			}
			
			// refresh canvas view
			this.editorView.invalidate();
		}
	}

	/**
	 * Remove last image tile overlay
	 */
	public void removeLastOverlay() {
		
		// Removes only the newest image tile.
		for(int i = (this.editorView.tiles.size() - 1); i > -1; i--) {
			
			if (this.editorView.tiles.get(i) instanceof ImageLayer) {
				
				this.editorView.tiles.remove(i);
				
				// refresh canvas view
				this.editorView.invalidate();
				break;
			}
			
		}
	}

	/**
	 * Take selected Image Tile as overlay
	 */
	public ImageLayer takeSelectedOverlay() {
		
		ImageLayer it = null;
		CanvasLayer t;
		
		for(int i = 0; i < this.editorView.tiles.size(); i++) {
			t = this.editorView.tiles.get(i);
			
			// Returns the first flagged image tile and clears its flag, so repeated calls return
			// the next one or null.
			if (t instanceof ImageLayer && t.needsRedraw) {
				it = (ImageLayer) t;
				// turn this flag to false to avoid reuse of this tile
				it.needsRedraw = false;
				break;
			}
		}
		
		return it;
	}

	/**
	 * Take selected Text Tile for editing
	 */
	public TextLayer takeSelectedText() {
		
		TextLayer tt = null;
		CanvasLayer t;
		
		for(int i = 0; i < this.editorView.tiles.size(); i++) {
			t = this.editorView.tiles.get(i);
			
			// Clears the flag, selects the tile and opens it for editing in text mode.
			if (t instanceof TextLayer && t.needsRedraw) {
				tt = (TextLayer) t;
				tt.needsRedraw = false;
				tt.alignLeft();
				this.editorView.activeTile = tt;
				this.showTextInput(tt.getText());
				
				// hide key control
				if (this.tile.delete_btn != null)
					this.tile.delete_btn.hide();
									
				this.tile.mode = "text";
				
				// refresh canvas view
				this.editorView.invalidate();
				break;
			}
		}
		
		return tt;
	}
	
	/**
	 * Get selected Text Tile
	 */
	public TextLayer getSelectedText() {
		
		TextLayer tt = null;
		CanvasLayer t;
		
		for(int i = 0; i < this.editorView.tiles.size(); i++) {
			t = this.editorView.tiles.get(i);
			
			// Unlike takeSelectedText, this leaves the flag and the selection unchanged.
			if (t instanceof TextLayer && t.needsRedraw) {
				tt = (TextLayer) t;
				break;
			}
		}
		
		return tt;
	}

	/**
	 * Force view refresh
	 */
	public void refresh() {
		this.editorView.invalidate();
	}

	/**
	 * TextLayer removal
	 */
	public void deleteSelectedText() {
		CanvasLayer t;
		
		for(int i = 0; i < this.editorView.tiles.size(); i++) {
			t = this.editorView.tiles.get(i);
			
			if (t instanceof TextLayer && t.needsRedraw) {
				// The gesture is reset first so activeTile does not outlive the removed tile.
				if (this.editorView.activeTile == t){
		    		this.resetGesture();
				}
				this.editorView.tiles.remove(t);
				break;
			}
		}
	}
	
}
