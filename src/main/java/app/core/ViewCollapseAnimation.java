/*
 * Animates a view's height between zero and the height measured at construction, scrolling its
 * content by the same offset. When collapsing is true the view grows from zero to full height,
 * then switches to WRAP_CONTENT; when false it shrinks to zero.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewCollapseAnimation extends Animation {

    private View view;
    private int fullHeight;
    private int measuredHeight;
    private boolean collapsing;

    public ViewCollapseAnimation(final View view, boolean collapsing) {
        this.view = view;
        measuredHeight = view.getMeasuredHeight();
        fullHeight = measuredHeight;
        this.collapsing = collapsing;
    }

    @Override protected void applyTransformation(float interpolatedTime, final Transformation t) {
        // The view is scrolled by this offset and shortened by the same amount
        int scrollBy = (int) (measuredHeight * (collapsing ? (1f - interpolatedTime) : interpolatedTime));
        view.scrollTo(0, scrollBy);
        view.getLayoutParams().height = fullHeight - scrollBy;

        // On the final frame, the fixed height becomes WRAP_CONTENT.
        if (collapsing && interpolatedTime == 1f) {
            view.scrollTo(0, 0);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        view.requestLayout();
    }

    @Override public boolean willChangeBounds() {
        return true;
    }
}
