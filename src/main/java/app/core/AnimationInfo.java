package app.core;

/**
 * One pending item animation of a collection (BaseItemAnimator2): the item's holder, the running
 * animation and how to start and cancel it. AddItem is an added item, RemoveItem a removed one
 * (AddInfo is the removal the collection builds), MoveInfo a moved one.
 */
public abstract class AnimationInfo {

    public final RecyclerBaseAdapter2.ItemHolder holder;
    protected final RecyclerBaseAdapter2.ItemHolder itemHolder;
    /** The running animation (an animator, or the widget animators of a script animation). */
    protected Object animations;

    AnimationInfo(RecyclerBaseAdapter2.ItemHolder holder) {
        this.holder = holder;
        this.itemHolder = holder;
    }

    /** Starts the animation; the listener ends it. */
    void setListener(BaseItemAnimator2.ItemListener listener) {
        start(listener);
    }

    abstract void start(BaseItemAnimator2.ItemListener listener);

    abstract void cancel();

    public abstract static class AddItem extends AnimationInfo {
        public AddItem(RecyclerBaseAdapter2.ItemHolder holder) {
            super(holder);
        }
    }

    public abstract static class RemoveItem extends AnimationInfo {
        public RemoveItem(RecyclerBaseAdapter2.ItemHolder holder) {
            super(holder);
        }
    }

    public abstract static class AddInfo extends RemoveItem {
        public AddInfo(RecyclerBaseAdapter2.ItemHolder holder) {
            super(holder);
        }
    }

    public abstract static class MoveInfo extends AnimationInfo {
        public MoveInfo(RecyclerBaseAdapter2.ItemHolder holder) {
            super(holder);
        }
    }
}
