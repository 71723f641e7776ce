package com.eldenix.style;

/**
 * This StyleSelector checks the name of the Tag 
 * 
 */
public class StyleNameStyleSelector extends StyleSelector {
	private String styleName;

	public String getStyleName() {
		return styleName;
	}

	@Override
	public boolean isApplicable(StyleTarget target) {
		// Exact, case-sensitive match against the target's tag. The target's className is not
		// consulted.
		return styleName.equals(target.getTag());
	}
	
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
}
