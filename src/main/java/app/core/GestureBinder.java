package app.core;

/**
 * A container widget that its gesture detectors (GestureDetectorHolder) report taps, swipes and
 * long presses for; a clone is bound to the copies of the original's detectors.
 */
public interface GestureBinder extends GestureCallbacks.GestureCallback {
}
