/*
 * Action that closes an AlertDialog and then fires its okActions, so those handlers run after the
 * dialog is already hidden.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class AlertDialogDismissAction extends Action
{
    final AlertDialog dialog;

    AlertDialogDismissAction(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void execute(Node source, Object event)
    {
        dialog.hide();
        dialog.okActions.fire();
    }
}
