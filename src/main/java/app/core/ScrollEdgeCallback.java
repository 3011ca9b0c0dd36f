package app.core;

/**
 * The scroll listener of GridLayoutManager2 (a CanvasShape), told when a scroll reaches the start
 * or the end of the list along the given orientation (RecyclerView.HORIZONTAL or VERTICAL).
 */
public interface ScrollEdgeCallback extends CanvasShape {
    void onStartReached(int orientation);

    void onEndReached(int orientation);
}
