package eu.meltaro.app.quasatia.components;

/**
 * Delayed callback that starts the mood chooser's tap icon animation.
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
