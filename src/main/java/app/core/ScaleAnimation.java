package app.core;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * A scale of the widget view (fromX to toX, fromY to toY, about the pivot point in pixels), as a step of a CSS-style animation. Like the
 * other steps it pairs the interpolator it is given with a counterpart for the reverse run.
 */
public class ScaleAnimation extends android.view.animation.ScaleAnimation implements AnimationConfig {

    private Interpolator interpolator;
    private Interpolator reverseInterpolator;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        super(fromX, toX, fromY, toY, pivotX, pivotY);
    }

    /** Sets the interpolator and derives its counterpart (AnimationConfig.counterpartOf). */
    public void setBaseInterpolator(Interpolator base) {
        interpolator = base;
        reverseInterpolator = AnimationConfig.counterpartOf(base);
        setInterpolator(base);
    }

    @Override
    public Animation getAnimation() {
        return this;
    }

    @Override
    public Interpolator getShowInterpolator() {
        return reverseInterpolator;
    }

    @Override
    public Interpolator getHideInterpolator() {
        return interpolator;
    }
}
