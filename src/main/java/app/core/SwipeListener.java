package app.core;

/**
 * Told the page a segment page view was swiped to (SegUIPageView reports it when the pager comes
 * to rest after a user swipe).
 */
public interface SwipeListener {
    void onSwipe(int pageIndex);
}
