package app.core;

/** The end of a set of a forward run (AnimationSetEndRunnable), with the index of the next set. */
class ForwardEndRunnable extends AnimationSetEndRunnable {
    ForwardEndRunnable(ForwardAnimationListener listener, int next, boolean reverseNext) {
        super(listener.animator, listener.view, listener.sets, next, true, reverseNext);
    }
}
