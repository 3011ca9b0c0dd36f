package app.core;

import android.util.SparseArray;
import android.view.View;

/**
 * Posted after each set of a run ends, with the index of the next set in the run's direction. Once
 * that is past the last set (forward) or below 0 (reverse) the iteration is over: the
 * iteration-end callback runs, and while iterations remain the run starts again (alternating
 * directions play the next one the other way). After the last iteration fill modes 0 and 2 keep
 * the values of the step the run ended on, the others restore the view, and the end callback runs.
 */
abstract class AnimationSetEndRunnable implements Runnable {
    private final CssViewAnimator animator;
    private final View view;
    private final SparseArray sets;
    private final int next;
    private final boolean forward;
    private final boolean alternate;

    AnimationSetEndRunnable(CssViewAnimator animator, View view, SparseArray sets, int next, boolean forward,
            boolean alternate) {
        this.animator = animator;
        this.view = view;
        this.sets = sets;
        this.next = next;
        this.forward = forward;
        this.alternate = alternate;
    }

    @Override
    public void run() {
        if (forward ? next < sets.size() : next >= 0) {
            return;
        }
        animator.invokeIterationEnd();
        if (--animator.repeatCount > 0) {
            boolean flip = alternate && (animator.direction == 2 || animator.direction == 3);
            if (forward != flip) {
                animator.playAnimationSet(view, sets, 0, false);
            } else {
                animator.playAnimationSet(view, sets, sets.size() - 1, true);
            }
            return;
        }
        if (animator.fillMode == 0 || animator.fillMode == 2) {
            animator.applyEdgeState(animator.keyframes2, forward ? 0 : 1);
        } else {
            animator.resetState();
        }
        animator.invokeEnd();
    }
}
