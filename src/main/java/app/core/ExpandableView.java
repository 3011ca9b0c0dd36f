package app.core;

/**
 * A view whose height may follow its content.
 */
public interface ExpandableView {
    default boolean isDynamicHeight() {
        return false;
    }
}
