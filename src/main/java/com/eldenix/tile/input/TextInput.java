/*
 * Single-line text input tile rendered through a TextFieldRenderer with multiline false and no
 * focus actions, plus an error message that is forwarded to the renderer. Placeholder is an alias
 * for hint, and value is an alias for text. Text and error are stored on the tile, but reads of
 * the text go to the renderer.
 */
package com.eldenix.tile.input;

import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class TextInput extends InputTile {
	private String hint;
	private String error;
    private String text;

	@Override
    protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}
	
	/**
	 * Sets the error to null on the tile and, once rendered, on the renderer as well.
	 */
	public void clearError(){
	    this.setError(null);
	}

	
	protected TextFieldRenderer createRenderer() throws  EldeNixException {
		
		List<Style> styles = eldeNix.getStyleList().getStyles(createStyleTarget());
		TextFieldRenderer renderer = eldeNix
				.getRenderer()
				.createInstance("TextInput", TextFieldRenderer.class);

		renderer.render(this.resolveUIComponent(), this.getCurrentLayout(), styles, hint, false, null);
		// Cached text is applied after render; a null field leaves the renderer's initial content.
		if(text != null){
            renderer.setText(this.text);
		}
		
		return renderer;
	}
	
	public String getError() {
		return error;
	}

	public String getHint() {
		return hint;
	}
	
	public String getPlaceholder() {
		return getHint();
	}
	
	/**
	 * Returns an empty string until rendered, whatever setText stored.
	 */
	public String getText() {
		return uiComponent == null ? "" : ((TextFieldRenderer) uiComponent)
				.getText();
	}

	@Override
    public String getValue() {
		return getText();
	}
	
	public void setError(String error) {
		this.error = error;
		if (uiComponent != null) {
			((TextFieldRenderer) uiComponent).setError(error);
		}
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public void setPlaceholder(String placeholder) {
		this.setHint(placeholder);
	}
	
	public void setText(String text){
	    this.text = text;
        if(uiComponent != null){
            ((TextFieldRenderer) uiComponent).setText(this.text);
        }
    }
	
	@Override
	public void setValue(String value) {
		setText(value);
	}
}
