/*
 * Delegates to the owning AdvancedEditorBase's openCamera and ignores the source node and
 * attributes it is executed with.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class OpenCameraAction extends Action {
	
	final AdvancedEditorBase owner;

	OpenCameraAction(AdvancedEditorBase owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.openCamera();
	}
}
