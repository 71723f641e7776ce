/*
 * Opens the editor for the chosen mood. The NativeEditorComponent singleton first becomes the
 * current page, and then setMood gives it the mood chooser's selectedMood with false as the second
 * argument.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class MoodEditorOpenAction extends Action {

    final MoodChooserComponent component;


    MoodEditorOpenAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        NativeEditorComponent editor = NativeEditorComponent.getInstance();

        ((StackedApplication) component.eldeNix).setPage(editor);

        editor.setMood(component.selectedMood, false);
    }
}
