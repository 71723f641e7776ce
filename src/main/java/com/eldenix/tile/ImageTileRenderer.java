package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Image renderer whose image can be swapped after render; CheckBoxTile calls setImageUrl to switch
 * between its checked and unchecked images.
 */
public interface ImageTileRenderer extends UIComponent {

	public void setEnabled(boolean enabled);

	public int widthForHeight(float height);

	public int heightForWidth(float width);

	/**
	 * 렌더러를 생성한다.
	 * @param parentComponent
	 * @param styles
	 * @param imageUrl
	 * @param clickActions
	 */
	public void render(UIComponent parentComponent, Layout layout, List<Style> styles, String imageUrl,  ActionList clickActions)
			throws EldeNixException;

	/**
	 * 버튼에 설정할 이미지 이름을 지정한다.
	 * 
	 * @param buttonImage
	 */
	public void setImageUrl(String buttonImage) throws EldeNixException;
}
