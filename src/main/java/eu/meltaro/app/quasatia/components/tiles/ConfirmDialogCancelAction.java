/*
 * Cancel-button action of ConfirmDialog. Its body matches ConfirmDialogBackgroundAction, so
 * pressing cancel and tapping the background have the same effect.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ConfirmDialogCancelAction extends Action
{
    final ConfirmDialog dialog;

    ConfirmDialogCancelAction(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void execute(Node source, Object object)
    {
        // This is the cancel path. It hides the dialog first, then runs cancelActions rather than
        // okActions.
        dialog.hide();
        dialog.cancelActions.fire();
    }
}
