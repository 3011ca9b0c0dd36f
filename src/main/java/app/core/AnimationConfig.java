package app.core;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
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

    /**
     * The delay before the animation starts: its start offset. The implementations and
     * CssViewAnimator call it by three names (delay, start delay, sequence key); CssViewAnimator
     * groups animations by it and clears it once an animation is in the set for its key.
     */
    default long getDelay() {
        return getAnimation().getStartOffset();
    }

    default void setDelay(long delay) {
        getAnimation().setStartOffset(delay);
    }

    default long getStartDelay() {
        return getDelay();
    }

    default void setStartDelay(long delay) {
        setDelay(delay);
    }

    default long getSequenceKey() {
        return getDelay();
    }

    default void setSequenceKey(long key) {
        setDelay(key);
    }

    /**
     * The counterpart that ScaleAnimation and TranslateAnimation2 pair with the interpolator they
     * are given: accelerate and decelerate swap, any other curve gets a ReverseInterpolator.
     */
    static Interpolator counterpartOf(Interpolator base) {
        if (base instanceof AccelerateInterpolator) {
            return new DecelerateInterpolator();
        } else if (base instanceof DecelerateInterpolator) {
            return new AccelerateInterpolator();
        }
        return new ReverseInterpolator();
    }
}
