package app.core;

import android.widget.LinearLayout;

/**
 * The linear box that hosts flex containers in box layouts; its children are measured before a
 * flex child resolves its size against them.
 */
public class BoxLayout extends LinearLayout {
    private boolean measured;

    public BoxLayout(android.content.Context context) {
        super(context);
    }

    /** Measures the box once, with its current size, when it has not been measured yet. */
    public void ensureMeasured() {
        if (!measured) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            measured = true;
        }
    }

    @Override
    public void requestLayout() {
        measured = false;
        super.requestLayout();
    }
}
