/*
 * Leaves the intro. It first makes the MoodChooserComponent singleton the current page of the
 * StackedApplication, and only then clears that application's page stack.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class IntroSkipAction extends Action {

    final IntroComponent component;

    IntroSkipAction(IntroComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        ((StackedApplication) component.eldeNix).setPage(MoodChooserComponent.getInstance());

        ((StackedApplication) component.eldeNix).clearStack();
    }
}
