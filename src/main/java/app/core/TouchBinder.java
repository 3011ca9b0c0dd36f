package app.core;

/**
 * A container widget that its pinch (scale) gesture handlers report to; a clone is bound to the
 * copies of the original's handlers.
 */
public interface TouchBinder extends ScaleGestureHandler.GestureHost {
}
