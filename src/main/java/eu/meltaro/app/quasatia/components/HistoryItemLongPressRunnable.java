/*
 * Delayed long-press check: it toggles the history item only while historyId is still non-null,
 * meaning no up or cancel event has cleared it.
 */
package eu.meltaro.app.quasatia.components;

class HistoryItemLongPressRunnable implements Runnable {

    final HistoryItemTouchListener touchListener;

    HistoryItemLongPressRunnable(HistoryItemTouchListener touchListener) {

        this.touchListener = touchListener;
    }


    @Override
    public void run() {

        if (touchListener.component.historyId != null)

            touchListener.component.toggle();
    }
}
