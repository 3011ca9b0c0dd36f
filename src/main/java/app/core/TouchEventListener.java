package app.core;

import android.view.MotionEvent;

/**
 * Gets the raw event; there is no return value to consume it.
 */
public interface TouchEventListener{
    public void onTouch(MotionEvent event);
}
