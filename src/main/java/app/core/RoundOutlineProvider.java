/*
 * Gives a view an invisible outline that is a centered circle or rounded square. The view's size
 * is first shrunk by optional insets. The outline is then cut to a square of side twice the
 * radius, centered along the longer side.
 */
package app.core;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline provider that computes a transparent rounded-rect outline
 * from the view size, optional insets and radius.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    /**
     * These are insets, not a rectangle: left and top move the origin, while right and bottom are
     * taken off the view's width and height.
     */
    private Rect bounds;
    int radius;

    public RoundOutlineProvider(Rect bounds, int radius) {
        this.bounds = bounds;
        this.radius = radius;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        int right = view.getWidth();
        int bottom = view.getHeight();
        int left = 0;
        int top;
        if (this.bounds != null) {
            left = this.bounds.left + 0;
            top = 0 + this.bounds.top;
            right -= this.bounds.right;
            bottom -= this.bounds.bottom;
        } else {
            top = 0;
        }
        int finalWidth = right - left;
        int finalHeight = bottom - top;
        // Integer division rounds down, so an odd width of 101 gives a half of 50.
        int halfWidth = finalWidth / 2;
        int halfHeight = finalHeight / 2;
        int currentRadius = halfWidth;
        // Tall case: a 100x200 view with radius 0 gives radius 50, top 50 and bottom 150, a
        // 100x100 circle; with radius 20 it gives left 30, right 70, top 80 and bottom 120.
        if (finalWidth < finalHeight) {
            if (this.radius != 0 && this.radius <= halfWidth) {
                left += halfWidth - this.radius;
                right = left + 2 * this.radius;
                currentRadius = this.radius;
            }
            top += halfHeight - currentRadius;
            bottom = top + 2 * currentRadius;
        } else if (finalWidth > finalHeight) {
            currentRadius = halfHeight;
            if (this.radius != 0 && this.radius <= halfHeight) {
                top += halfHeight - this.radius;
                bottom = top + 2 * this.radius;
                currentRadius = this.radius;
            }
            right = left + halfWidth + currentRadius;
            left += halfWidth - currentRadius;
        } else if (this.radius != 0) {
            currentRadius = this.radius;
        }
        outline.setRoundRect(left, top, right, bottom, currentRadius);
        // A zero alpha keeps any shadow cast from this outline invisible.
        outline.setAlpha(0.0f);
    }
}
