/*
 * Chains forward playback. When one AnimationSet ends, the set at the next position is started
 * through CssViewAnimator.playAnimationSet, which starts nothing once the index reaches the set
 * count, and a ForwardEndRunnable is posted with that index and the flipped reverse flag. Only the
 * start of the set at position 0 posts a ForwardStartRunnable and fires the start callback.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

class ForwardAnimationListener implements Animation.AnimationListener {
    final int index;
    final View view;
    final SparseArray sets;
    final boolean reverse;
    final CssViewAnimator animator;

    ForwardAnimationListener(CssViewAnimator animator, int index, View view, SparseArray sets, boolean reverse) {
        this.animator = animator;
        this.index = index;
        this.view = view;
        this.sets = sets;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animator.playAnimationSet(view, sets, index + 1, reverse);

        view.post(new ForwardEndRunnable(this, index + 1, !reverse));
    }

    @Override
    public void onAnimationStart(Animation animation) {

        if (index == 0) {
            animator.widget.getWidget().post(new ForwardStartRunnable(this));
            animator.invokeStart();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
