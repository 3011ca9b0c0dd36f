/*
 * Mirrors the forward listener for reversed playback. When a set ends, the set one position lower
 * is started, with index -1 starting nothing, and a ReverseEndRunnable is posted with that lower
 * index and the flipped reverse flag. Only the start of the set at the highest position posts a
 * ReverseStartRunnable and fires the animator's start callback, which fires at most once per run.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

class ReverseAnimationListener implements Animation.AnimationListener {
    final int index;
    final SparseArray sets;
    final View view;
    final boolean reverse;
    final CssViewAnimator animator;

    ReverseAnimationListener(CssViewAnimator animator, int index, SparseArray sets, View view, boolean reverse) {
        this.animator = animator;
        this.index = index;
        this.sets = sets;
        this.view = view;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animator.playAnimationSet(view, sets, index - 1, reverse);

        view.post(new ReverseEndRunnable(this, index - 1, !reverse));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Reverse playback starts with the last set
        if (index == sets.size() - 1) {

            animator.widget.getWidget().post(new ReverseStartRunnable(this));
            animator.invokeStart();
        }
    }
}
