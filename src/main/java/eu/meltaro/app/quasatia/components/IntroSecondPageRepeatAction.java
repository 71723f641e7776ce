/*
 * Click action with the same effect as IntroSecondPageAction: it calls goToPage(2) on the intro
 * component from any page.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class IntroSecondPageRepeatAction extends Action {

    final IntroComponent component;

    IntroSecondPageRepeatAction(IntroComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.goToPage(2);
    }
}
