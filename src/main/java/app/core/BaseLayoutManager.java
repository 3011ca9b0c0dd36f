package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Becomes true once RecyclerView reports a finished layout pass; nothing in this class sets it
     * back to false.
     */
    boolean layoutCompleted = false;

    @Override
    public void onLayoutCompleted(RecyclerView.State state){
        // The flag is set before the base class handles the callback.
        layoutCompleted = true;
        super.onLayoutCompleted(state);
    }
    abstract boolean hasPendingLayout();
    abstract void reset();
    abstract void addItemView(View child);
    abstract boolean isAttached();
    abstract void setSize(int width, int height);
    abstract void setPercentSize(long width, long height);
    abstract void setPercentPosition(long leftPercent, long topPercent);
    abstract void setScrollOffset(int dx, int dy);
    abstract void setScrollPercent(long xPercent, long yPercent);
    abstract void setScrollListener(CollectionWidget.ScrollListener listener);
    abstract void setItemSelectListener(CollectionWidget.ItemSelectListener listener);
    abstract void invalidateLayout();
    abstract int getScrollX();
    abstract int getScrollY();
    abstract int getTotalItemCount();
    abstract boolean isRunning();
    abstract boolean isFinished();
    abstract boolean isDirty();
    abstract boolean isAnimating();
    /** 1 horizontal, 2 vertical, 3 both. */
    public abstract int getScrollDirection();
    public abstract boolean isHorizontalScrollEnabled();
    public abstract boolean isVerticalScrollEnabled();
    public abstract void resetLayout();
    public abstract boolean isClipEnabled();
    public abstract boolean hasNext();
    public abstract boolean hasAbove();
    public abstract boolean hasBelow();
    public boolean enabled;
}
