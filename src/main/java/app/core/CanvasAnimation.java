package app.core;

/**
 * The item click listener of GridLayoutManager2.
 */
public interface CanvasAnimation {
}
