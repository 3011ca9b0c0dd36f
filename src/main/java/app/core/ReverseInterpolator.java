/*
 * Interpolator that mirrors a wrapped interpolator's output, or the raw input when none is given,
 * by returning the absolute value of (value minus 1).
 */
package app.core;

import android.view.animation.Interpolator;

public class ReverseInterpolator  implements Interpolator {
    private Interpolator wrapped;

    public ReverseInterpolator() {
    }

    public ReverseInterpolator(Interpolator wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public float getInterpolation(float x) {
        // Flip back into correct range
        float interpolation = (wrapped != null)? wrapped.getInterpolation(x) : x;
        // Example: input 0.25 with no wrapped interpolator gives |0.25 - 1| = 0.75.
        return (float) Math.abs(interpolation - 1);
    }
}
