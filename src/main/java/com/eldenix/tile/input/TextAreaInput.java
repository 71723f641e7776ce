/*
 * Multiline text input tile rendered through a TextFieldRenderer with multiline set to true. It
 * passes its hint and the focus action list that addFocusChangedAction fills. Text is cached so it
 * can be set before rendering, while reads go to the renderer. The value is an alias for the text
 * in both directions.
 */
package com.eldenix.tile.input;

import com.eldenix.action.Action;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class TextAreaInput extends InputTile {
	private int rows;
	private int cols;
	private String hint = "";
	private String text = null;

	private ActionList focusAction = new ActionList(this);
	
	public void addFocusChangedAction(Action action){
		focusAction.addAction(action);
	}
	
	@Override
    protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}
	
	protected TextFieldRenderer createRenderer() throws  EldeNixException {
		
		List<Style> styles = eldeNix.getStyleList().getStyles(createStyleTarget());
		TextFieldRenderer renderer = eldeNix
				.getRenderer()
				.createInstance("TextAreaInput", TextFieldRenderer.class);

		// The hint is read only here, so changing it with setHint after rendering does not reach
		// the renderer.
		renderer.render(this.resolveUIComponent(), this.getCurrentLayout(), styles, hint, true, focusAction);
		
		if(text != null){
		    renderer.setText(this.text);
		}
		
		return renderer;
	}
	
	public int getCols() {
		return cols;
	}
	public String getHint() {
		return hint;
	}
	
	public int getRows() {
		return rows;
	}
	
	/**
	 * Before rendering this returns an empty string even if setText was called, so getValue does
	 * the same.
	 */
	public String getText() {
		return uiComponent == null ? "" : ((TextFieldRenderer) uiComponent)
				.getText();
	}
	@Override
	public String getValue() {
		return getText();
	}
	
	public void setCols(int cols) {
		this.cols = cols;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setText(String text) {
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
