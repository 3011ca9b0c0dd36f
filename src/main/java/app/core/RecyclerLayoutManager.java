package app.core;

/**
 * The collection view's (ScrollTarget's) flex layout manager, which scrolls in both directions
 * (scroll direction 3, in the scroll mode getScrollMode gives) and clips to a size. GridLayoutManager2
 * is not one: ScrollTarget moves its items by hand for the push footer (offsetBottomFooter) and
 * back (clearFooterOffset).
 */
public abstract class RecyclerLayoutManager extends BaseLayoutManager {

    public abstract int getScrollMode();

    /** The size the collection view clips its drawing to. */
    public abstract void setClipSize(int width, int height);

    public boolean isAtLeftEdge() {
        return isAtLeadingEdge();
    }

    public boolean isAtRightEdge() {
        return isAtTrailingEdge();
    }
}
