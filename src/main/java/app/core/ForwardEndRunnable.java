package app.core;

/**
 * Posted after each set of a forward run ends, with the index of the next set. Once that is past
 * the last set the iteration is over: the iteration-end callback runs, and while iterations remain
 * the run starts again (alternating directions play the next one backwards, from the last set).
 * After the last iteration fill modes 0 and 2 keep the last step's values, the others restore the
 * view, and the end callback runs.
 */
class ForwardEndRunnable implements Runnable {
    private final ForwardAnimationListener listener;
    private final int next;
    private final boolean reverseNext;

    ForwardEndRunnable(ForwardAnimationListener listener, int next, boolean reverseNext) {
        this.listener = listener;
        this.next = next;
        this.reverseNext = reverseNext;
    }

    @Override
    public void run() {
        CssViewAnimator animator = listener.animator;
        if (next < listener.sets.size()) {
            return;
        }
        animator.invokeIterationEnd();
        if (--animator.repeatCount > 0) {
            if (reverseNext && (animator.direction == 2 || animator.direction == 3)) {
                animator.playAnimationSet(listener.view, listener.sets, listener.sets.size() - 1, true);
            } else {
                animator.playAnimationSet(listener.view, listener.sets, 0, false);
            }
            return;
        }
        if (animator.fillMode == 0 || animator.fillMode == 2) {
            animator.applyEdgeState(animator.keyframes2, 0);
        } else {
            animator.resetState();
        }
        animator.invokeEnd();
    }
}
