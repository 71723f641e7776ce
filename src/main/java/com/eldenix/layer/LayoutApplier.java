/*
 * Lets a layer have its renderer build its own container from a parent component, a layout and
 * styles.
 */
package com.eldenix.layer;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * A layer component that builds its own container inside the given parent.
 */
public interface LayoutApplier extends UIComponent {

	/**
	 * Stage calls this with its resolved parent component, its current layout and the styles that
	 * apply to it.
	 */
	void build(UIComponent parent, Layout layout, List<Style> styles) throws EldeNixException;
}
