package com.solvavo.apm;

import java.util.ArrayList;

/**
 * Holds the registered {@link IKonyAPMProvider} listeners and the APM enabled state.
 * {@link #setEnabled(boolean)} method can be used to enable or disable the instrumentation at runtime.
 */
public final class KonyAPM {
	
	/**
	 * Stays null until the first registration, so every reader must treat null as "no listeners".
	 */
	static ArrayList<IKonyAPMProvider> listeners = null;
	private static boolean enabled = false;
	
    /**
     * Returns the current APM state
     * 
     * @return True if APM is enabled, false otherwise
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables APM.
     * 
     * @param enable
     *            true or false
     */
    static void setEnabled(boolean enable) {
        enabled = enable;
    }
	
	/**
	 * Register the APM provider implementation so as to receive the callbacks
	 * @param listener {@link IKonyAPMProvider} implementation
	 */
	public static void registerListener (IKonyAPMProvider listener){
		
		// Null is ignored. Duplicates are stored again, and each copy needs its own unregister
		// call because remove drops only one entry.
		if(listener == null){
			return;
		}
		
		if(listeners == null){
			listeners = new ArrayList<IKonyAPMProvider>();
		}
		listeners.add(listener);
	}
	
	/**
	 * Unregisters the listener.
	 */
	public static void unregisterListener (IKonyAPMProvider listener){
		if(listener == null){
			return;
		}
		
		if(listeners != null){
			listeners.remove(listener);
		}
	}
	
	/**
	 * Number of listeners currently registered
	 */
	public static int listenerCount(){
		// Returns 0 when no listener was ever registered.
		return listeners != null ? listeners.size() : 0;
	}
}
