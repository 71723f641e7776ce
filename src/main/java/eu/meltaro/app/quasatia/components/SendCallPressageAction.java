/*
 * Fires owner.sendPressage(true) on the native editor component it holds. The boolean is its only
 * difference from SendMessagePressageAction, which passes false.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Sends the editor's picture as a call pressage; SendMessagePressageAction is its counterpart.
 */
class SendCallPressageAction extends Action {
	
	final NativeEditorComponent owner;

	SendCallPressageAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.sendPressage(true);
	}

}
