/*
 * Callback contract for a sensor event tagged with an integer type.
 */
package app.core;

import android.hardware.SensorEvent;

public interface SensorEventListener {

    public void dispatchSensorEvent(int sensorEventType, SensorEvent event);
}
