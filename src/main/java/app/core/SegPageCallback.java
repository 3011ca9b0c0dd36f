package app.core;

/**
 * The page-change callback of a segment page view (SegUIPageView.setPageChangeCallback); it is
 * told of swipes as a SwipeListener.
 */
public interface SegPageCallback extends SwipeListener {
}
