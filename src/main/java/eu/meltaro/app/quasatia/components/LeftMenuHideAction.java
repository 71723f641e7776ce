/*
 * Click action that closes the left menu by calling its hide method and changes nothing else.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class LeftMenuHideAction extends Action {

    final LeftMenu menu;

    LeftMenuHideAction(LeftMenu menu) {

        this.menu = menu;
    }


    @Override
    public void execute(Node source, Object param) {

        menu.hide();
    }
}
