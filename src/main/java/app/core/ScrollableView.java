package app.core;

/**
 * A list view whose height may be fixed to wrap its rows (setFixedHeight).
 */
public interface ScrollableView {
    boolean isFixedHeight();
}
