/*
 * Action that calls sendPressage(false) on its native editor component whenever it fires. The
 * source node and the attributes are ignored.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class SendMessagePressageAction extends Action {
	
	final NativeEditorComponent owner;

	SendMessagePressageAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		// Counterpart of SendCallPressageAction: a message pressage, not one for a call.
		owner.sendPressage(false);
	}

}
