package app.core;

/**
 * One pending item animation of a segment list (BaseItemAnimator): the row's holder, the running
 * animation and how to start and cancel it. ChangeInfo is an added row, AddInfo a removed one (the
 * removal the list builds), MoveInfo a moved one.
 */
public abstract class ItemAnimationInfo {

    public final RecyclerBaseAdapter.CellHolder holder;
    /** The running animation (an animator, or the widget animators of a script animation). */
    protected Object animation;

    ItemAnimationInfo(RecyclerBaseAdapter.CellHolder holder) {
        this.holder = holder;
    }

    /** Starts the animation; the listener ends it. */
    abstract void start(BaseItemAnimator.ItemListener listener);

    abstract void cancel();

    /** cancel under the name BaseItemAnimator ends an animation by. */
    void reset() {
        cancel();
    }

    public abstract static class ChangeInfo extends ItemAnimationInfo {
        public ChangeInfo(RecyclerBaseAdapter.CellHolder holder) {
            super(holder);
        }
    }

    public abstract static class AddInfo extends ItemAnimationInfo {
        public AddInfo(RecyclerBaseAdapter.CellHolder holder) {
            super(holder);
        }
    }

    public abstract static class MoveInfo extends ItemAnimationInfo {
        public MoveInfo(RecyclerBaseAdapter.CellHolder holder) {
            super(holder);
        }
    }
}
