package app.core;

/**
 * Posted when the first set of a forward run starts: a view that started larger than its parent
 * is put back to its measured size and scroll before the sets move it.
 */
class ForwardStartRunnable implements Runnable {
    private final ForwardAnimationListener listener;

    ForwardStartRunnable(ForwardAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.animator.resetIfOverflow();
    }
}
