/*
 * Action on the history screen that opens or closes its left menu. It keeps no state of its own
 * and reads component.leftMenu.opened on every call, so repeated firings alternate.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class HistoryMenuToggleAction extends Action {

    final HistoryComponent component;

    HistoryMenuToggleAction(HistoryComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        // Flips the left menu: hides it when its opened flag is set, otherwise shows it.
        if (component.leftMenu.opened)

            component.leftMenu.hide();

        else

            component.leftMenu.show();
    }
}
