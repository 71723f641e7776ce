package eu.meltaro.app.quasatia.components;

import android.view.KeyEvent;
import android.widget.TextView;

class ImageSearchEditorListener implements TextView.OnEditorActionListener
{
	final EmbeddableImageSearchComponent component;
	
	ImageSearchEditorListener(EmbeddableImageSearchComponent component)
	{
		this.component = component;
	}
	
	@Override
	public boolean onEditorAction(final TextView view, final int action, final KeyEvent event)
	{
		// The KeyEvent is null when the soft keyboard's action button fires, so that also
		// searches.
		boolean absorbed = true;
		
		if( event != null )
		{
			// Shift+Enter is not absorbed and is left to the text view, so it never starts a
			// search.
			if( !event.isShiftPressed() )
			{
				// Your action on Enter key pressed; its key-up is absorbed too but searches no more
				if( event.getAction() == KeyEvent.ACTION_DOWN )
					component.runSearch();
			}
			else absorbed = false;
		}
		else component.runSearch();
		
		return absorbed;
	}
}
