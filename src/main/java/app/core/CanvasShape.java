package app.core;

/**
 * The scroll listener of GridLayoutManager2; it is told of the scroll edges as a ScrollEdgeCallback.
 */
public interface CanvasShape {
}
