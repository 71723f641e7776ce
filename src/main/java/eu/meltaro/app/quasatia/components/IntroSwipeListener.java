/*
 * Turns horizontal swipes on the intro into page changes. ACTION_DOWN stores the start x on the
 * component, and ACTION_UP stores the end x and measures the distance between them. Every event is
 * consumed by returning true.
 */
package eu.meltaro.app.quasatia.components;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class IntroSwipeListener implements View.OnTouchListener {

    final IntroComponent component;


    IntroSwipeListener(IntroComponent component) {

        this.component = component;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                component.downX = event.getX();
                break;
            }

            case MotionEvent.ACTION_UP: {

                component.upX = event.getX();

                float deltaX = component.upX - component.downX;

                // Horizontal swipes of more than 150 px move between the four intro pages
                if (Math.abs(deltaX) > 150) {

                    // A finger moving right goes back one page and a finger moving left goes
                    // forward. For example, down at 400 and up at 200 gives -200, so page 2
                    // becomes 3. The checks keep the index between 1 and 4.
                    if (component.upX > component.downX) {

                        if (component.pageIndex > 1)

                            component.goToPage(component.pageIndex - 1);
                    } else {

                        if (component.pageIndex < 4)

                            component.goToPage(component.pageIndex + 1);
                    }
                }

                break;
            }
        }

        return true;
    }
}
