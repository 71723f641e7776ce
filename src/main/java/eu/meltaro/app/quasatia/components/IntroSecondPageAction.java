/*
 * Click action that moves the intro component to page 2 through goToPage, whatever page is
 * currently shown.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class IntroSecondPageAction extends Action {

    final IntroComponent component;

    IntroSecondPageAction(IntroComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.goToPage(2);
    }
}
