/*
 * Click action that flips the invite component's menu. It hides the menu when its opened flag is
 * set and shows it otherwise.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class InviteMenuToggleAction extends Action {

    final InviteComponent component;

    InviteMenuToggleAction(InviteComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        if (component.menu.opened)

            component.menu.hide();

        else

            component.menu.show();
    }
}
