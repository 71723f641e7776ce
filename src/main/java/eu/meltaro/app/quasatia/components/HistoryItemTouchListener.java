package eu.meltaro.app.quasatia.components;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class HistoryItemTouchListener implements View.OnTouchListener {

    final HistoryItemComponent component;


    HistoryItemTouchListener(HistoryItemComponent component) {

        this.component = component;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View touchedView, MotionEvent touch) {

        // A tap shorter than 300 ms opens the item, holding longer toggles it
        if (touch.getAction() == MotionEvent.ACTION_DOWN) {

            // The press start time also works as a flag. Non-null means a press is in progress,
            // and the long-press runnable checks that.
            component.historyId = System.currentTimeMillis();

            Handler longPressHandler = new Handler();
            longPressHandler.postDelayed(new HistoryItemLongPressRunnable(this), 300L);
        } else if (touch.getAction() == MotionEvent.ACTION_UP) {

            if (System.currentTimeMillis() - component.historyId < 300L)

                component.showPressage();

            // Clearing the flag stops the pending long-press runnable from toggling after a short
            // tap.
            component.historyId = null;
        } else if (touch.getAction() == MotionEvent.ACTION_CANCEL) {

            // A press that turns into a scroll neither opens nor toggles the item.
            component.historyId = null;
        }

        // Consumes every event so that ACTION_UP is still delivered after ACTION_DOWN.
        return true;
    }
}
