package app.core;

import android.view.MotionEvent;

/**
 * Gets the raw event; there is no return value to consume it.
 */
public interface TouchEventListener{
    public void onTouch(MotionEvent event);

    /** The name the flex containers call onTouch by. */
    default void handleTouch(MotionEvent event) {
        onTouch(event);
    }

    /** The name the wheel picker calls onTouch by. */
    default void onTouchEvent(MotionEvent event) {
        onTouch(event);
    }
}
