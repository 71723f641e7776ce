/*
 * Page layer whose component the renderer builds under the name "Stage". It builds inside its
 * resolved parent component, at its current layout and with the styles that apply to it.
 */
package com.eldenix.layer;

import com.eldenix.style.Style;
import com.eldenix.tile.ContainerTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * The layer that holds the page tiles, drawn in the world's root content view.
 */
public class Stage extends ContainerTile {

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		// Only the styles that match this tile's style target are passed on.
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		LayoutApplier applier = eldeNix.getRenderer().createInstance("Stage", LayoutApplier.class);
		applier.build(resolveUIComponent(), getCurrentLayout(), applicableStyles);
		return applier;
	}
}
