/*
 * Renders text tiles as a TextView showing HTML content, and measures how much space that text
 * needs. createLayout builds a throwaway TextView with the same default size, styles and cleaned
 * text, measures it, and returns the result in logical units. render and setContent use the same
 * cleanText and the same 20-unit default size, so the shown text starts from the same settings
 * that were measured.
 */
package com.eldenix.android.views;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.LayoutRenderer;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class TextTileView extends BaseTileView implements LayoutRenderer {

    private TextView textView;

    /**
     * Newlines and tabs become spaces and the ends are trimmed, so rendering and measuring see the
     * same text.
     */
    private String cleanText(String text) {
        return text.replace('\n', ' ').replace('\t', ' ').trim();
    }

    @Override
    public Layout createLayout(List<Style> styles, int width,
                               String content) {
        TextView textMeasurer = new TextView(platform.getActivity());
        textMeasurer.setText(Html.fromHtml(cleanText(content)));
        // The default size is 20 logical units, converted to pixels by the platform's vertical
        // scale. Styles applied later can override it.
        int defaultTextSize = 20;
        textMeasurer.setTextSize(TypedValue.COMPLEX_UNIT_PX, platform.toPixelsY(defaultTextSize));
        try {
            platform.applyStyles(textMeasurer, styles, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Layout res;
        // With a width, the text wraps within that width and only the height is reported, with -1
        // marking the width as unspecified. For example, width 100 limits the text to
        // toPixelsX(100) pixels.
        if (width > 0) {
            textMeasurer.measure(
                    View.MeasureSpec.makeMeasureSpec(platform.toPixelsX(width), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            res = new Layout(-1, platform.toLogicalY(textMeasurer.getMeasuredHeight()));
        } else {
            // With no width, nothing limits the text, so it reports its natural single-pass width
            // and height.
            textMeasurer.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            res = new Layout(platform.toLogicalX(textMeasurer.getMeasuredWidth()),
                    platform.toLogicalY(textMeasurer.getMeasuredHeight()));
        }
        return res;
    }

    @Override
    public void render(UIComponent parent, Layout component,
                       List<Style> styles, String text) throws EldeNixException {

        textView = new TextView(platform.getActivity());
        if (text!=null) {
            textView.setText(Html.fromHtml(cleanText(text)));
        }
        int defaultTextSize = 20;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, platform.toPixelsY(defaultTextSize));
        super.render(textView, parent, component, styles);
    }

    @Override
    public void setContent(String text) {
        // A null text keeps the current content.
        if (text!=null) {
            textView.setText(Html.fromHtml(cleanText(text)));
        }
    }

    @Override
    public View getView() {
        return textView;
    }
}
