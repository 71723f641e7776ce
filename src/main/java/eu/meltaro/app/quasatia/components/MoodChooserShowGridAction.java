/*
 * Calls showGrid on the held mood chooser component each time it fires. It ignores its arguments
 * and keeps no state beyond that component reference.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that shows the mood chooser's grid view.
 */
class MoodChooserShowGridAction extends Action {

    final MoodChooserComponent component;


    MoodChooserShowGridAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.showGrid();
    }
}
