package com.eldenix.tile.input;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

import org.json.JSONArray;

/**
 * Options are JSON objects with "value" and "text" keys, as SelectDataCallback builds them; the
 * selection is read and set by its value string.
 */
public interface SelectRenderer extends UIComponent {


	/**
	 * 셀렉트 리스트 컴포넌트 렌더러를 생성한다.
	 * @param parentComponent
	 * @param layout
	 * @param styles
	 * @param options
	 * @param clickAction
	 * @throws EldeNixException
	 */
	public void render(UIComponent parentComponent,Layout layout,List<Style> styles,JSONArray options,ActionList clickAction,String value) throws EldeNixException;

	
	/**
	 * 셀렉트 리스트에서 선택된 값을 가져온다.
	 * @return
	 */
	public String getSelectedValue();
	
	
	/**
	 * 셀렉트 리스트에 셀렉트 아이템을 설정한다.
	 * @param items
	 */
	public void setOptions(JSONArray items) ;

	/** 
	 * 현재 선택된 값을 새팅한다.
	 * @param value
	 */
	public void setSelectedValue(String value);
	
}
