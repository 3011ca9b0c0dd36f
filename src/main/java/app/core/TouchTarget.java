package app.core;

/**
 * The list view a GestureTracker moves the pull header (scroll states 0-3) and the push footer
 * (page states 4-7) of: ScrollTarget (the collection view) and PullRefreshRecyclerView (the
 * segment list). Offsets are in pixels along the list's axis; the header is pulled at the top or
 * left, the footer pushed at the bottom or right.
 */
public interface TouchTarget {
    /** The header may follow the finger now: pull to refresh is on and the list is at its start. */
    boolean isScrollableHorizontally();

    boolean isScrollableVertically();

    /** The footer may follow the finger now: push to refresh is on and the list is at its end. */
    boolean isPageableHorizontally();

    boolean isPageableVertically();

    void offsetTopHeader(int offset);

    void offsetRightHeader(int offset);

    void offsetBottomFooter(int offset);

    void offsetLeftFooter(int offset);

    int getTopOffset();

    int getRightOffset();

    int getBottomOffset();

    int getLeftOffset();

    /** Header states: 1 pulling, 2 past the limit, 3 released past it (refresh). */
    void onPullRefreshState(int state);

    /** Footer states: 5 pushing, 6 past the limit, 7 released past it (refresh). */
    void onPushRefreshState(int state);

    /** The header was released past its limit. */
    void notifyPullStart();

    /** The footer was released past its limit. */
    void notifyPullEnd();

    /** Puts the header away. */
    void clearHeaderOffset();

    /** Puts the footer away. */
    void clearFooterOffset();
}
