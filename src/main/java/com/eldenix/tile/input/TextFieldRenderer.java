package com.eldenix.tile.input;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Shared by TextInput and TextAreaInput. multiline tells them apart, and focusAction may be null,
 * which is what TextInput passes.
 */
public interface TextFieldRenderer extends UIComponent {
	

	/**
	 * 텍스트 입력 컴포넌트를 렌더링한다.
	 * @param parentComponent
	 * @param style
	 * @param hint
	 * @param multiline 멀티라인 설정
	 * @param focusAction 포커스 변경 action
	 * @throws EldeNixException
	 */
	public void render(UIComponent parentComponent,Layout layout,List<Style> style,String hint,boolean multiline,ActionList focusAction) throws EldeNixException;
	
	/**
	 * 텍스트필드의 값을 설정한다.
	 * @param text
	 */
	public void setText(String text);
	
	/**
	 * 에러정보를 입력한다.
	 * @param error
	 */
	public void setError(String error);
	
	/**
	 * 텍스트를 가져온다.
	 * @return
	 */
	public String getText();
}
