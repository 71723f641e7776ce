/*
 * Forwards each firing to showFlip on the mood chooser it holds. MoodChooserShowGridAction mirrors
 * it with showGrid, and neither reads its source node or parameter.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that shows the mood chooser's flip view.
 */
class MoodChooserShowFlipAction extends Action {

    final MoodChooserComponent component;


    MoodChooserShowFlipAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.showFlip();
    }
}
