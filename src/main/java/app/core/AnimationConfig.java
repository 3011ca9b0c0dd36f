package app.core;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * Supplies a duration, one animation, and separate show and hide interpolators.
 */
public interface AnimationConfig {
    long getDuration();

    void setDuration(long animationDuration);

    Animation getAnimation();

    Interpolator getShowInterpolator();

    Interpolator getHideInterpolator();
}
