package com.eldenix.style;

import com.eldenix.util.EldeNixList;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Styles
 * 
 */
@SuppressWarnings("serial")
public class StyleList extends EldeNixList<Style> {
	
	/**
	 * Gets the Styles in this list applicable to a target
	 * @param target is the target object to have Styles applied to
	 */
	public List<Style> getStyles(StyleTarget target) {
		// A new list is built on each call, keeping list order. It is empty when no style applies.
		List<Style> resultList = new ArrayList<Style>();
		
		for (Style style : items) {
			if (style.getStyleSelector().isApplicable(target)) {
				resultList.add(style);
			}
		}
		return resultList;
	}
}
