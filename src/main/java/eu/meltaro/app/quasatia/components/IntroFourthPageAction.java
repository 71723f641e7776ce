/*
 * Click action that moves the intro component straight to page 4, the highest page the swipe
 * listener allows.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class IntroFourthPageAction extends Action {

    final IntroComponent component;

    IntroFourthPageAction(IntroComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.goToPage(4);
    }
}
