/*
 * Renders a rich-text editor from an inflated layout that holds an EditText and bold, italic and
 * eraser buttons. Each button's listener gets this view and edits the spans of the editor's text
 * directly. setText parses HTML into styled text, and getText turns the current spans back into
 * HTML, so formatting applied with the buttons comes back as HTML tags. render must run first,
 * since it finds the editor that the other methods use.
 */
package com.eldenix.android.views;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eldenix.android.BaseTileView;
import com.eldenix.android.Ids;
import com.eldenix.android.Layouts;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.input.RichTextEditorRenderer;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class RichEditTileView extends BaseTileView implements RichTextEditorRenderer {

    private LinearLayout container;
    /**
     * Package-private so the button listeners in this package can reach the editor's text and
     * selection.
     */
    EditText editor;

    @Override
    public void render(UIComponent parent, Layout layout, List<Style> styles) throws EldeNixException {
        container = (LinearLayout) platform.getActivity().getLayoutInflater().inflate(Layouts.rich_edit, null);
        editor = (EditText)container.findViewById(Ids.rich_edit_editor);

        container.findViewById(Ids.rich_edit_bold).setOnClickListener(new BoldClickListener(this));
        container.findViewById(Ids.rich_edit_italic).setOnClickListener(new ItalicClickListener(this));
        container.findViewById(Ids.rich_edit_eraser).setOnClickListener(new EraserClickListener(this));

        super.render(container, parent, layout, styles, true);
    }

    @Override
    public void setText(String text) {
        // HTML markup becomes styled spans, which the bold and italic buttons then add to.
        editor.setText(Html.fromHtml(text));
    }

    @Override
    public View getView() {
        return container;
    }


    @Override
    public String getText() {
        Spanned spanned = editor.getText();


        // The spans, including any added by the buttons, are written back out as HTML.
        return Html.toHtml(spanned);
    }
}
