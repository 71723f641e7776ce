/*
 * Click action that moves the mood chooser one page backward by passing -1 to pageSwitch, the
 * counterpart of the forward action's +1.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class MoodChooserPageBackAction extends Action {

    final MoodChooserComponent component;

    MoodChooserPageBackAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.pageSwitch(-1);
    }
}
