package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll container a segment page view (and a tab pane) wraps each page in, so page content
 * taller than the pager scrolls. Its scroll mode says which way it scrolls: 2 (and 3) vertically, 0 and 1 not.
 */
public class ScrollContainer extends ScrollView {
    private int scrollMode;

    public ScrollContainer(Context context) {
        super(context);
    }

    public void setScrollMode(int mode) {
        scrollMode = mode;
    }

    /** The tab pane's name for {@link #setScrollMode}. */
    public void setScrollDirection(int direction) {
        setScrollMode(direction);
    }

    private boolean scrollsVertically() {
        return (scrollMode & 2) != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollsVertically() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollsVertically() && super.onTouchEvent(ev);
    }
}
