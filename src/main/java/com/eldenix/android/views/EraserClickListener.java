/*
 * Click handler for the rich text editor's eraser. It removes every StyleSpan that overlaps the
 * selection and puts back the parts of those spans that lie outside it. It then lays one
 * default-style span over the selection, so the selected text loses bold and italic while text
 * around it keeps them.
 */
package com.eldenix.android.views;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * Click handler that clears style spans inside the editor's selection and then covers the
 * selection with a default-style span.
 */
class EraserClickListener implements View.OnClickListener {

	EraserClickListener(RichEditTileView view) {
		this.owner = view;
	}
	
	private final RichEditTileView owner;

	public void onClick(View v) {
		// The selection can be made backwards, with start after end, so both bounds are ordered
		// with min and max before they are used as a range.
		int selectionStart = Math.min(owner.editor.getSelectionStart(), owner.editor.getSelectionEnd());
		int selectionEnd = Math.max(owner.editor.getSelectionStart(), owner.editor.getSelectionEnd());

		//strip style spans from the selection, keeping their parts outside of it
		for (Object spanObj : owner.editor.getText().getSpans(selectionStart,
				selectionEnd,
				Object.class)) {						
			// Only StyleSpan objects are touched; other span types in the range stay as they are.
			if (spanObj instanceof StyleSpan) {						
				
				// The bounds are read before removeSpan, because a span that is no longer attached
				// reports -1 for its start and end.
				int spanStart = owner.editor.getText().getSpanStart(spanObj);
				int spanEnd = owner.editor.getText().getSpanEnd(spanObj);
				
				owner.editor.getText().removeSpan(spanObj);
				
				// Parts of a removed span outside the selection are restored as new spans of the
				// same style, e.g. span 2..10 with selection 5..8 leaves 2..5 and 8..10.
				if (spanStart < selectionStart) {							
					// Each kept side needs its own span object, because setting one span object a
					// second time moves it instead of adding a copy.
					StyleSpan spannable = new StyleSpan(((StyleSpan)spanObj).getStyle());
					owner.editor.getText().setSpan(spannable, spanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);							
				}
				
				if (spanEnd > selectionEnd) {							
					StyleSpan spannable = new StyleSpan(((StyleSpan)spanObj).getStyle());						
					owner.editor.getText().setSpan(spannable, selectionEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);							
				}
			}				
		}
					
		// Applied after the stripping loop, so it is the only style span covering the selection.
		owner.editor.getText().setSpan(new StyleSpan(Typeface.DEFAULT.getStyle()),
				selectionStart,
				selectionEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);			
	}

}
