/*
 * Hides the left menu first, then makes the InviteComponent singleton the current page of the
 * StackedApplication reached through the menu.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class LeftMenuInviteAction extends Action {

    final LeftMenu menu;

    LeftMenuInviteAction(LeftMenu menu) {

        this.menu = menu;
    }


    @Override
    public void execute(Node source, Object param) {

        menu.hide();

        ((StackedApplication) menu.eldeNix).setPage(InviteComponent.getInstance());
    }
}
