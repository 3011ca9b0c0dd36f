package app.core;

/**
 * The listener a segment page view reports its row actions to (SegUIPageView.setAdapter); the
 * ones that take row clicks are also SegItemListeners.
 */
public interface SegActionListener {
}
