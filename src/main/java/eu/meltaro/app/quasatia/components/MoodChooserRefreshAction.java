package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that calls refresh on the mood chooser it was built with.
 */
class MoodChooserRefreshAction extends Action {

    final MoodChooserComponent component;


    MoodChooserRefreshAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.showFlip();
    }
}
