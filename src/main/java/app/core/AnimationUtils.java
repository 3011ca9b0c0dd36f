package app.core;

import android.animation.ValueAnimator;

import com.solvavo.vm.LuaTable;

/**
 * Animation objects of the script API.
 */
public class AnimationUtils {

    /**
     * kony.ui.createAnimation: the animation object that a widget's animate() runs. It holds the
     * definition's steps keyed by percentage ("0" to "100"), each a table of the widget's properties
     * at that step. The steps are copied, so changing the script's table later leaves the animation
     * as it was created.
     */
    public static Object createAnimation(LuaTable definition) {
        LuaTable animation = new LuaTable(definition.arraySize(), definition.hashSize());
        animation.list.addAll(definition.list);
        animation.map.putAll(definition.map);
        return animation;
    }

    /**
     * Starts an animation that a widget built without starting it (applyAnimationButDontStart)
     * and returns its animator, the one its cancel ends.
     */
    public static Object startAnimation(WidgetAnimator animation) {
        ValueAnimator animator = (ValueAnimator) animation.getValue2();
        if (animator != null) {
            animator.start();
        }
        return animator;
    }

    /** startAnimation under the name the collection's item animator calls it by. */
    public static Object createAnimator(WidgetAnimator animation) {
        return startAnimation(animation);
    }

    /** Starts the animations together; null entries (rows without a widget) are skipped. */
    public static void startAnimations(WidgetAnimator[] animations) {
        for (WidgetAnimator animation : animations) {
            if (animation != null) {
                startAnimation(animation);
            }
        }
    }

    public static void cancelAnimations(WidgetAnimator[] animations) {
        for (WidgetAnimator animation : animations) {
            ValueAnimator animator = animation != null ? (ValueAnimator) animation.getValue2() : null;
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    /** cancelAnimations under the name the collection's item animator calls it by. */
    public static void cancel(WidgetAnimator[] animations) {
        cancelAnimations(animations);
    }
}
