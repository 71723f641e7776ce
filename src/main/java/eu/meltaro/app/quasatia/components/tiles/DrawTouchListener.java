/*
 * Routes the overlay's down, move and up events to the DrawTile stored on the view as editorState.
 * Any other action, such as cancel or an extra pointer, is ignored.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class DrawTouchListener implements View.OnTouchListener
{
    final DrawTile tile;

    DrawTouchListener(DrawTile tile)
    {
        this.tile = tile;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        EditorOverlayView editorOverlay = (EditorOverlayView)view;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            editorOverlay.editorState.onTouchDown(motionEvent);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
        {
            editorOverlay.editorState.onTouchMove(motionEvent);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            editorOverlay.editorState.onTouchUp(motionEvent);
        }

        // Returning true consumes every event, including the down, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }
}
