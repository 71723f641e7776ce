package eu.meltaro.app.quasatia.components;

import android.os.Handler;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class MoodChooserDelayedAction extends Action {

    final MoodChooserComponent component;


    MoodChooserDelayedAction(MoodChooserComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        // Calls animateTapIcon 600 ms later on this thread's looper. No reference is kept, so the call
        // cannot be cancelled.
        new Handler().postDelayed(new MoodChooserDelayedRunnable(this), 600L);
    }
}
