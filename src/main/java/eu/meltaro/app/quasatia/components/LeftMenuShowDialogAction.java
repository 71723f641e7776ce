/*
 * Click action that opens the left menu's dialog through showDialog; it leaves the menu itself
 * unchanged.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class LeftMenuShowDialogAction extends Action {

    final LeftMenu menu;

    LeftMenuShowDialogAction(LeftMenu menu) {

        this.menu = menu;
    }


    @Override
    public void execute(Node source, Object param) {

        menu.dialog.showDialog();
    }
}
