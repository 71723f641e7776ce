/*
 * Makes the editor's current selection bold when its toolbar button is clicked, by adding a bold
 * style span to the editor's text.
 */
package com.eldenix.android.views;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

class BoldClickListener implements View.OnClickListener {
    private final RichEditTileView editorView;

    BoldClickListener(RichEditTileView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onClick(View v) {
        // The selection start can come after the end when the user selects backwards, so min and
        // max order the range. For example, start 8 and end 3 give a span over 3 to 8.
        editorView.editor.getText().setSpan(new StyleSpan(Typeface.BOLD), Math.min(editorView.editor.getSelectionStart(), editorView.editor.getSelectionEnd()), Math.max(editorView.editor.getSelectionStart(), editorView.editor.getSelectionEnd()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
