package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 *  - 텍스트를 표시하고 이벤트 처리가 불필요한 Simple 컴포넌트
 *
 */
public interface SimpleRenderer extends UIComponent {


	/**
	 * 렌더러를 생성한다.
	 * @param parentComponent
	 * @param style
	 * @param direction
	 * @throws EldeNixException 
	 */
	public void render(UIComponent parentComponent,Layout layout,List<Style> style,String direction) throws EldeNixException;

}
