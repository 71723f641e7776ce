/*
 * Passes raw touches on the canvas view to the controller held in that view's state field. Down,
 * move and up each go to their own pointer handler.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * On touch listener
 */
class EditorTouchListener implements View.OnTouchListener {
	
	final CanvasEditorController controller;

	EditorTouchListener(CanvasEditorController controller) {
		this.controller = controller;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		TileCanvasView editorView = (TileCanvasView) v;
		
        // getAction compares the whole action value, so pointer-down, pointer-up and cancel events
        // match no branch and are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        	editorView.state.onPointerDown(event);
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        	editorView.state.onPointerMove(event);
        else if (event.getAction() == MotionEvent.ACTION_UP){
        	editorView.state.onPointerUp(event);
        }
		
        // Every event is consumed, so the view keeps getting the move and up events that follow.
        return true;
	}

}
