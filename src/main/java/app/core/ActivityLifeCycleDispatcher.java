/*
 * Keeps one process-wide set of activity lifecycle listeners and passes each activity callback on
 * to every registered listener. The set is created on the first register call, so each dispatch
 * method checks for null and emptiness and does nothing before anything registers. Because the
 * listeners sit in a HashSet, registering an equal listener twice keeps a single entry, and the
 * order in which listeners are called is not fixed. A callback that registers or unregisters
 * during a dispatch changes the set while the for-each loop iterates it, and the HashSet iterator
 * then throws ConcurrentModificationException.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifeCycleDispatcher
{
  /**
   * Null until the first register call. It is static, so every caller in the process shares the
   * same listeners.
   */
  private static Set<KonyActivityLifeCycleListener> listeners;

  public static void register(KonyActivityLifeCycleListener listener)
  {
    if (listeners == null) {
      // Listeners are deduplicated by equals and hashCode, so a second register of an equal
      // listener adds nothing.
      listeners = new HashSet();
    }
    listeners.add(listener);
  }

  public static void unregister(KonyActivityLifeCycleListener listener)
  {
    // Unregistering before any register call, or from an empty set, does nothing.
    if ((listeners != null) && (listeners.size() != 0))
      listeners.remove(listener);
  }

  /**
   * The bundle is handed to each listener unchanged, including a null bundle.
   */
  public static void dispatchCreate(Bundle savedInstanceState)
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onCreate(savedInstanceState);
  }

  public static void dispatchStart()
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onStart();
  }

  public static void dispatchRestart()
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onRestart();
  }

  public static void dispatchResume()
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onResume();
  }

  public static void dispatchPause()
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onPause();
  }

  public static void dispatchStop()
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onStop();
  }

  public static void dispatchDestroy()
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onDestroy();
  }

  public static void dispatchNewIntent(Intent intent)
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onNewIntent(intent);
  }

  /**
   * All three values go to each listener unchanged.
   */
  public static void dispatchActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((listeners != null) && (listeners.size() != 0))
      for (KonyActivityLifeCycleListener listener : listeners)
        listener.onActivityResult(requestCode, resultCode, data);
  }
}
