package app.core;

/**
 * Posted after each set of a reverse run ends, with the index of the set before it. Once that is
 * below 0 the iteration is over: the iteration-end callback runs, and while iterations remain the
 * run starts again (alternating directions play the next one forwards, from the first set). After
 * the last iteration fill modes 0 and 2 keep the first step's values, the others restore the view,
 * and the end callback runs.
 */
class ReverseEndRunnable implements Runnable {
    private final ReverseAnimationListener listener;
    private final int next;
    private final boolean reverseNext;

    ReverseEndRunnable(ReverseAnimationListener listener, int next, boolean reverseNext) {
        this.listener = listener;
        this.next = next;
        this.reverseNext = reverseNext;
    }

    @Override
    public void run() {
        CssViewAnimator animator = listener.animator;
        if (next >= 0) {
            return;
        }
        animator.invokeIterationEnd();
        if (--animator.repeatCount > 0) {
            if (!reverseNext && (animator.direction == 2 || animator.direction == 3)) {
                animator.playAnimationSet(listener.view, listener.sets, 0, false);
            } else {
                animator.playAnimationSet(listener.view, listener.sets, listener.sets.size() - 1, true);
            }
            return;
        }
        if (animator.fillMode == 0 || animator.fillMode == 2) {
            animator.applyEdgeState(animator.keyframes2, 1);
        } else {
            animator.resetState();
        }
        animator.invokeEnd();
    }
}
