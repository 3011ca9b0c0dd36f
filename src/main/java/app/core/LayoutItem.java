package app.core;

/**
 * An item that a flex layout places. The layout reaches items through FlexItemView.
 */
public interface LayoutItem {
}
