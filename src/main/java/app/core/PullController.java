package app.core;

import android.view.MotionEvent;

/**
 * The GestureTracker of the segment list (PullRefreshRecyclerView) under the names the list calls
 * it by: the header's and footer's heights are the limits past which a release refreshes.
 */
public class PullController extends GestureTracker {

    public PullController(PullRefreshRecyclerView view) {
        super(view, 2);
    }

    /** The list scrolls vertically; its mode 1 is the tracker's vertical mode (2). */
    public void setMode(int mode) {
        this.mode = mode == 1 ? 2 : 1;
    }

    public void setHeaderHeight(int height) {
        setScrollLimitX(height);
    }

    public void setFooterHeight(int height) {
        setPageLimitX(height);
    }

    public void setHeaderState(int state) {
        setScrollState(state);
    }

    public void setFooterState(int state) {
        setPageState(state);
    }

    public void handleInterceptTouch(MotionEvent event) {
        onTouchDown(event);
    }

    public void handleTouch(MotionEvent event) {
        onTouchUp(event);
    }
}
