/*
 * Forwards touches on the alphabet strip to the owning ContactList: down and move events report
 * the touch point to it, and lifting the finger hides the big letter.
 */
package eu.meltaro.app.quasatia.components;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ContactListTouchListener implements View.OnTouchListener
{
	final ContactList list;
	
	ContactListTouchListener(ContactList list)
	{
		this.list = list;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		if( event.getAction() == MotionEvent.ACTION_DOWN ||
			event.getAction() == MotionEvent.ACTION_MOVE )
		{
			list.onAlphabetTouch(event.getX(), event.getY());
		}
		else if( event.getAction() == MotionEvent.ACTION_UP )
		{
			list.hideBigChar();
		}
		
		// Returning true consumes every event, so the view keeps receiving the move and up events
		// of the gesture.
		return true;
	}
}
