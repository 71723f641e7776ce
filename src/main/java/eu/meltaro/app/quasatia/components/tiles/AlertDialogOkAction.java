/*
 * OK action of AlertDialog. The dialog's okActions must be set before it fires, because every call
 * fires them after hiding the dialog.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class AlertDialogOkAction extends Action
{
    final AlertDialog dialog;

    AlertDialogOkAction(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void execute(Node source, Object object)
    {
        // Same order as dismiss: hide the dialog, then run okActions.
        dialog.hide();
        dialog.okActions.fire();
    }
}
