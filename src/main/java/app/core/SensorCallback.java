/*
 * Callback for Android SensorEvent readings and text messages, each tagged with an int code.
 */
package app.core;

import android.hardware.SensorEvent;

public interface SensorCallback
{
  void onSensorEvent(int code, SensorEvent event);

  void onMessage(int code, String message);
}
