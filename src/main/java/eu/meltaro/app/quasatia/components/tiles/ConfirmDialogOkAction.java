/*
 * Confirm-button action of ConfirmDialog and the counterpart of ConfirmDialogCancelAction. It acts
 * only on the dialog passed in, whose okActions must be set before it fires.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ConfirmDialogOkAction extends Action
{
    final ConfirmDialog dialog;

    ConfirmDialogOkAction(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void execute(Node source, Object object)
    {
        // This is the confirm path. It hides the dialog first, then runs okActions rather than
        // cancelActions.
        dialog.hide();
        dialog.okActions.fire();
    }
}
