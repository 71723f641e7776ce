package com.eldenix.tile.input;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Widget contract for RichTextEditor; setText may be called right after render with cached text.
 */
public interface RichTextEditorRenderer extends UIComponent {

	/**
	 * 뷰 랜더러를 생성한다. 
	 * @param parentComponent
	 * @param layout
	 * @param styles
	 * @throws EldeNixException
	 */
	public void render(UIComponent parentComponent,Layout layout,List<Style> styles) throws EldeNixException;
	
	
	public void setText(String text);
	public String getText();
}
