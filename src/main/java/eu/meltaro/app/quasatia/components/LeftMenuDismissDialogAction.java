/*
 * Click action that closes the left menu's dialog through hideDialog; it does not hide the menu
 * itself.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class LeftMenuDismissDialogAction extends Action {

    final LeftMenu menu;

    LeftMenuDismissDialogAction(LeftMenu menu) {

        this.menu = menu;
    }


    @Override
    public void execute(Node source, Object param) {

        menu.dialog.hideDialog();
    }
}
