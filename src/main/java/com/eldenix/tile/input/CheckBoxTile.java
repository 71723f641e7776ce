/*
 * Input tile shown as an image that switches between two URLs according to a checked flag. The
 * constructor adds a CheckBoxToggleAction to the click list that is passed to the ImageTile
 * renderer. A click therefore flips the flag, swaps the image and fires clickActions. The value is
 * the string "checked" or an empty string.
 */
package com.eldenix.tile.input;

import com.eldenix.style.Style;
import com.eldenix.tile.ImageTileRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class CheckBoxTile extends InputTile {

	private String checkedImageUrl;
	private String uncheckedImageUrl;
	private ActionList clickAction = new ActionList(this);
	
	boolean checked;
	
	public CheckBoxTile() {
		clickAction.addAction(new CheckBoxToggleAction(this));
	}
	
	/**
	 * Sends the URL that matches the current flag to the renderer. Before the renderer exists this
	 * does nothing, and the image is chosen at render time instead. Exceptions are printed and
	 * swallowed.
	 */
	final void updateImage() {

		try {
			if (uiComponent != null) {
				((ImageTileRenderer) uiComponent)
						.setImageUrl(checked ? checkedImageUrl
								: uncheckedImageUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}
	
	protected ImageTileRenderer createRenderer() throws  EldeNixException {
		
		List<Style> styles = eldeNix.getStyleList().getStyles(createStyleTarget());
		ImageTileRenderer renderer = eldeNix
				.getRenderer()
				.createInstance("ImageTile", ImageTileRenderer.class);

		renderer.render(this.resolveUIComponent(), this.getCurrentLayout(), styles,
				checked ? checkedImageUrl : uncheckedImageUrl, clickAction);

		return renderer;
	}
	
	public String getCheckedImageUrl() {
		return checkedImageUrl;
	}

	public String getUncheckedImageUrl() {
		return uncheckedImageUrl;
	}
	
	@Override
	public String getValue() {
		return checked ? "checked" : "";
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		updateImage();
	}

	public void setCheckedImageUrl(String checkedImageUrl) {
		this.checkedImageUrl = checkedImageUrl;
	}
	
	public void setUncheckedImageUrl(String uncheckedImageUrl) {
		this.uncheckedImageUrl = uncheckedImageUrl;
	}
	
	@Override
	public void setValue(String value) {
		// Only the exact string "checked" sets the flag; null, empty or any other text, including
		// "Checked", clears it.
		setChecked("checked".equals(value));
	}
}
