package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that calls reset on the mood chooser it was built with.
 */
class MoodChooserResetAction extends Action {

    final MoodChooserComponent component;


    MoodChooserResetAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.showGrid();
    }
}
