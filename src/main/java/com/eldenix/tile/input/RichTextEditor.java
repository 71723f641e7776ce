/*
 * Input tile wrapping a RichTextEditor renderer. Its text is cached in a field, so it can be set
 * before the renderer exists.
 */
package com.eldenix.tile.input;

import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class RichTextEditor extends InputTile {
	private String text = null;
	@Override
    protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}
	
	protected RichTextEditorRenderer createRenderer() throws  EldeNixException {
		
		List<Style> styles = eldeNix.getStyleList().getStyles(createStyleTarget());
		RichTextEditorRenderer renderer = eldeNix
				.getRenderer()
				.createInstance("RichTextEditor", RichTextEditorRenderer.class);

		renderer.render(this.resolveUIComponent(), this.getCurrentLayout(), styles);
		
		// Text set before rendering is applied once the renderer is built; a null field leaves the
		// renderer's own content.
		if(text != null){
		    renderer.setText(this.text);
		}
		
		return renderer;
	}
	
	/**
	 * Reads from the renderer, not the cached field, so before rendering this returns an empty
	 * string even after setText.
	 */
	public String getText() {
		return uiComponent == null ? "" : ((RichTextEditorRenderer) uiComponent)
				.getText();
	}
	
	public void setText(String text) {
		this.text = text;
		if(uiComponent != null){
            ((RichTextEditorRenderer) uiComponent).setText(this.text);
		}
	}

}
