/*
 * Makes the editor's current selection italic when its toolbar button is clicked, by adding an
 * italic style span to the editor's text.
 */
package com.eldenix.android.views;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

class ItalicClickListener implements View.OnClickListener {
    private final RichEditTileView editorView;

    ItalicClickListener(RichEditTileView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onClick(View v) {
        // Min and max order a backwards selection, so start 8 and end 3 style 3 to 8. Exclusive
        // flags leave text typed at either edge plain.
        editorView.editor.getText().setSpan(new StyleSpan(Typeface.ITALIC), Math.min(editorView.editor.getSelectionStart(), editorView.editor.getSelectionEnd()), Math.max(editorView.editor.getSelectionStart(), editorView.editor.getSelectionEnd()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
