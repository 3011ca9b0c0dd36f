/*
 * Skews a view over the animation's run by interpolating a Matrix skew factor from fromSkew to
 * toSkew, along Y when direction is 1 and along X when it is 0. The skew pivots on (pivotX,
 * pivotY) unless both are -1. The hide interpolator given to setHideInterpolator selects a
 * matching show interpolator, and the delay maps to the start offset.
 */
package app.core;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class SkewAnimation extends Animation implements AnimationConfig {

    public static int defaultSkew = 0;
    public static int defaultDirection = 1;
    int fromSkew;
    int toSkew;
    // 1 skews along the Y axis, 0 along the X axis
    int direction = 1;
    private Interpolator scaleInterpolator;
    private Interpolator reverseInterpolator;
    private int pivotX;
    private int pivotY;

    public SkewAnimation(int fromSkew, int toSkew, int pivotX, int pivotY, int direction) {
        super();
        this.fromSkew = fromSkew;
        this.toSkew = toSkew;
        this.direction = direction;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two factors, for example from 0 to 2 at interpolatedTime 0.25 gives
        // 0.5. Matrix.setSkew takes shear factors, not degrees.
        float skew = fromSkew + ((toSkew - (float) fromSkew) * interpolatedTime);
        Matrix matrix = t.getMatrix();
        if (direction == 1) {
            // Pivot form is skipped only when both coordinates are -1. A direction other than 0 or
            // 1 leaves the matrix unchanged.
            if (pivotX == -1 && pivotY == -1) {
                matrix.setSkew(0, skew);
            } else {
                matrix.setSkew(0, skew, pivotX, pivotY);
            }
        } else if (direction == 0) {
            if (pivotX == -1 && pivotY == -1) {
                matrix.setSkew(skew, 0);
            } else {
                matrix.setSkew(skew, 0, pivotX, pivotY);
            }
        }
    }

    @Override
    public Interpolator getHideInterpolator() {
        return scaleInterpolator;
    }

    @Override
    public Interpolator getShowInterpolator() {
        return reverseInterpolator;
    }

    /** The name CssViewAnimator calls setHideInterpolator by. */
    public void setBaseInterpolator(Interpolator interpolator) {
        setHideInterpolator(interpolator);
    }

    /**
     * Stores the hide interpolator and picks its show counterpart: linear pairs with
     * ReverseInterpolator and accelerate with decelerate. Any type not listed also gets
     * ReverseInterpolator.
     */
    public void setHideInterpolator(Interpolator interpolator) {
        scaleInterpolator = interpolator;
        if (interpolator instanceof LinearInterpolator) {
            reverseInterpolator = new ReverseInterpolator();
        } else if (interpolator instanceof AccelerateInterpolator) {
            reverseInterpolator = new DecelerateInterpolator();
        } else if (interpolator instanceof DecelerateInterpolator) {
            reverseInterpolator = new AccelerateInterpolator();
        } else if (interpolator instanceof ReverseInterpolator) {
            reverseInterpolator = new LinearInterpolator();
        } else if (interpolator instanceof AccelerateDecelerateInterpolator) {
            reverseInterpolator = new CosineInterpolator();
        } else {
            reverseInterpolator = new ReverseInterpolator();
        }
    }

    @Override
    public long getDelay() {
        return getStartOffset();
    }

    @Override
    public void setDelay(long delay) {
        setStartOffset(delay);
    }

    @Override
    public Animation getAnimation() {
        return this;
    }
}
