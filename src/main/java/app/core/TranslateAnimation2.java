package app.core;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * A move of the widget view (fromX to toX, fromY to toY, in pixels), as a step of a CSS-style animation. Like the
 * other steps it pairs the interpolator it is given with a counterpart for the reverse run.
 */
public class TranslateAnimation2 extends android.view.animation.TranslateAnimation implements AnimationConfig {

    private Interpolator interpolator;
    private Interpolator reverseInterpolator;

    public TranslateAnimation2(float fromX, float toX, float fromY, float toY) {
        super(fromX, toX, fromY, toY);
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
