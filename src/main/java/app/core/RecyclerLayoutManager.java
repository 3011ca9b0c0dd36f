package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout manager of a collection view (ScrollTarget), implemented by GridLayoutManager2.
 * RecyclerView's item and adapter change callbacks reach it under its own shorter forms.
 */
public abstract class RecyclerLayoutManager extends BaseLayoutManager {

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        onItemsAdded(positionStart, itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        onItemsRemoved(positionStart, itemCount);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        onAdapterChanged();
    }

    public abstract void onItemsAdded(int positionStart, int itemCount);

    public abstract void onItemsRemoved(int positionStart, int itemCount);

    public abstract void onAdapterChanged();

    public abstract int getHorizontalOffset();

    public abstract int getVerticalOffset();

    /** Packed (FlexContainer2.Units) scroll offsets, applied at the next layout or at once. */
    public abstract void setPendingScrollOffsets(long horizontalOffset, long verticalOffset);

    public abstract void setWidthHeightSpecMin(long width, long height);

    public abstract void setWidthHeightSpecMax(long width, long height);

    public abstract void setScrollListener(CanvasShape listener);

    public abstract void setItemClickListener(CanvasAnimation listener);

    /** 1 for horizontal scrolling, 2 for vertical. */
    public abstract int getPrimaryOrientation();

    /** The scroll mode that ScrollTarget reads when the scroll direction is 3 (both). */
    public abstract int getScrollMode();

    /** The size the collection view clips its drawing to. */
    public abstract void setClipSize(int width, int height);

    public abstract boolean isAtLeadingEdge();

    public abstract boolean isAtTopEdge();

    public abstract boolean isAtTrailingEdge();

    public abstract boolean isAtBottomEdge();

    public boolean isAtLeftEdge() {
        return isAtLeadingEdge();
    }

    public boolean isAtRightEdge() {
        return isAtTrailingEdge();
    }

    public abstract void onViewAttached(View child);
}
