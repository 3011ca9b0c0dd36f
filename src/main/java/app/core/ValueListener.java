/*
 * Receives sensor events and string events, each with an integer event id.
 */
package app.core;

import android.hardware.SensorEvent;

public interface ValueListener {
    public void onSensorEvent(int eventId, SensorEvent event);
    public void onStringEvent(int eventId, String eventData);
}
