/*
 * Creates a KeyAwareEditText for a text field tile and sets its hint, its line mode and an
 * optional focus listener. It then hands the field to the base tile rendering with the given
 * layout and styles. After that, padding is set from a textIndent style property, if one is
 * present. The other methods read and write the field's text and error, so render must run before
 * them.
 */
package com.eldenix.android.views;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.style.StyleProperty;
import com.eldenix.tile.input.TextFieldRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

import org.json.JSONObject;

/**
 * Tile implementation of Text Field
 *
 */
public class TextFieldTile extends BaseTileView implements TextFieldRenderer {

	/**
	 * the text field
	 */
	private KeyAwareEditText editText;

	/**
	 * Render text field 
	 */
	@SuppressLint("NewApi")
	public void render(UIComponent component, Layout layout, List<Style> styles, String text, boolean multiline, final ActionList listener) throws EldeNixException {			
		editText = new KeyAwareEditText(platform.getActivity());		
		editText.setHint(text);
		
		if (multiline) {			
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			// Multiline fields are top-aligned so text starts at the top of a tall box.
			editText.setGravity(Gravity.TOP);
			editText.setSingleLine(false);
		} else
			editText.setSingleLine(true);
		
		if (listener != null) {
			editText.setOnFocusChangeListener(new FocusListener(this, listener));
		}

		super.render(editText, component, layout, styles, true);
		
		// Padding is set after the base render and defaults to zero. A textIndent of 10 gives left
		// padding toPixelsX(10), and a missing value gives 0. If several properties carry
		// textIndent, the last one seen wins.
		editText.setPadding(0, 0, 0, 0);
		for (Style style : styles) {
			List<StyleProperty> properties = style.getPropertyList().getList();
			for (StyleProperty property : properties) {
				JSONObject value = property.getValue();
				
				if ("textIndent".equals(property.getPropertyName())) {											
					editText.setPadding(platform.toPixelsX(value.optInt("value")), 0, 0, 0);
				}
			}
		}	
	}

	public void setText(String text) {
		editText.setText(text);			
	}
	
	public void setError(String text) {
		editText.setError(text);
	}

	public View getView() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString();
	}

}
