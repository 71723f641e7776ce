package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class OpenNativeEditorAction extends Action {
	
	final ContactList owner;

	OpenNativeEditorAction(ContactList owner) {
		this.owner = owner;
	}

	/**
	 * The same page switch as WelcomeOpenEditorAction, from the contact list; no mood is loaded.
	 */
	@Override
	public void execute(Node source, Object arg) {
		((StackedApplication) owner.eldeNix).setPage(NativeEditorComponent.getInstance());
	}
}
