/*
 * Tap on the confirm dialog's background is handled as a cancel, running the same two steps as
 * ConfirmDialogCancelAction.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Hides the dialog first, then runs the dialog's cancel actions.
 */
class ConfirmDialogBackgroundAction extends Action {

	final ConfirmDialog dialog;

	ConfirmDialogBackgroundAction(ConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void execute(Node node, Object value) {
		dialog.hide();
		dialog.cancelActions.fire();
	}
}
