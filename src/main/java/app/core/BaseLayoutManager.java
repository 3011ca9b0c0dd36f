/*
 * Abstract base for RecyclerView layout managers that declares the scroll, edge, offset, size-spec
 * and listener hooks each subclass must supply. RecyclerView's item-added, item-removed and
 * adapter-changed callbacks are forwarded to shorter abstract forms, so subclasses implement only
 * those. It also records in a package-visible flag that a layout pass has finished.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Starts false and is set to true each time RecyclerView reports a finished layout pass, so
     * package code can check whether a layout has completed.
     */
    boolean layoutCompleted = false;

    @Override
    public void onLayoutCompleted(RecyclerView.State state){
        layoutCompleted = true;
        super.onLayoutCompleted(state);
    }
    public abstract boolean isHorizontalScrollEnabled();
    public abstract void resetLayout();
    public abstract void onViewAttached(View child);
    public abstract boolean isVerticalScrollEnabled();
    public abstract void onItemsAdded(int positionStart, int itemCount);
    public abstract void setWidthHeightSpecMin(long width, long height);
    public abstract void setWidthHeightSpecMax(long width, long height);
    public abstract void onItemsRemoved(int positionStart, int itemCount);
    public abstract void setPendingScrollOffsets(long horizontalOffset, long verticalOffset);
    public abstract void setScrollListener(CanvasShape listener);
    public abstract void setItemClickListener(CanvasAnimation listener);
    public abstract void onAdapterChanged();
    public abstract int getHorizontalOffset();
    public abstract int getVerticalOffset();
    public abstract int getPrimaryOrientation();
    public abstract boolean isAtLeadingEdge();
    public abstract boolean isAtTopEdge();
    public abstract boolean isAtTrailingEdge();
    public abstract boolean isAtBottomEdge();
    public abstract boolean isClipEnabled();
    public abstract boolean hasNext();
    public abstract boolean hasAbove();
    public abstract boolean hasBelow();

    /** ScrollTarget's name for the orientation: 1 horizontal, 2 vertical (3 both). */
    public int getScrollDirection() {
        return getPrimaryOrientation();
    }

    // RecyclerView's item and adapter change callbacks, under the shorter forms declared above.
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        // The RecyclerView argument is dropped and only the range is passed on; for example,
        // adding 3 items at position 5 calls onItemsAdded(5, 3).
        onItemsAdded(positionStart, itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        onItemsRemoved(positionStart, itemCount);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Subclasses get no reference to either adapter from this call and must read the current
        // adapter themselves if they need it.
        onAdapterChanged();
    }
    public boolean enabled;
}
