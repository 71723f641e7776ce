package eu.meltaro.app.quasatia.components;

/**
 * Delayed callback that forwards to the mood chooser's onDelayed.
 */
class MoodChooserDelayedRunnable implements Runnable {

    final MoodChooserDelayedAction parent;


    MoodChooserDelayedRunnable(MoodChooserDelayedAction parent) {

        this.parent = parent;
    }


    @Override
    public void run() {

        parent.component.animateTapIcon();
    }
}
