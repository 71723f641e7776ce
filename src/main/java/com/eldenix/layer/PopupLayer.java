package com.eldenix.layer;

import com.eldenix.tile.ContainerTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

/**
 * The layer above the stage that hosts dialogs.
 */
public class PopupLayer extends ContainerTile {

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		FrameLayerHost host = eldeNix.getRenderer().createInstance("PopupLayer", FrameLayerHost.class);
		host.refresh();
		return host;
	}
}
