package app.core;

/** The end of a set of a reverse run (AnimationSetEndRunnable), with the index of the set before it. */
class ReverseEndRunnable extends AnimationSetEndRunnable {
    ReverseEndRunnable(ReverseAnimationListener listener, int next, boolean reverseNext) {
        super(listener.animator, listener.view, listener.sets, next, false, !reverseNext);
    }
}
