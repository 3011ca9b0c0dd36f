package app.core;

/**
 * Posted when the last set of a reverse run starts: a view that started larger than its parent is
 * put back to its measured size and scroll before the sets move it.
 */
class ReverseStartRunnable implements Runnable {
    private final ReverseAnimationListener listener;

    ReverseStartRunnable(ReverseAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.animator.resetIfOverflow();
    }
}
