/*
 * Hands out reusable event objects from a shared, thread-safe pool. obtain takes a pooled event or
 * makes a new one and stamps the current form id, the overloads set the type fields, and recycle
 * clears every field and returns the event to the pool.
 */
package com.solvavo.apm;

import androidx.core.util.Pools;

import com.solvavo.android.KonyMain;

public class KonyAPMEvent {
	/**
	 * Holds at most 30 released events; further releases are dropped.
	 */
	private static final Pools.SynchronizedPool<com.solvavo.apm.KonyAPMEvent> pool = new Pools.SynchronizedPool<com.solvavo.apm.KonyAPMEvent>(30);

	public String eventType;
	public String subEventType;
	public String formId;
	public String widgetId;
	public String flowTag;
	public String metaData;
	public Object target;
	
	private KonyAPMEvent(){};

	private static String currentFormId() {
		KonyMain ctx = KonyMain.getActivityContext();
		return ctx != null ? ctx.getCurrentFormId() : null;
	}
	
	public static com.solvavo.apm.KonyAPMEvent obtain(){
		com.solvavo.apm.KonyAPMEvent event = pool.acquire();
		if (event == null) {
			event = new com.solvavo.apm.KonyAPMEvent ();
		} 
		
		// Set again on each obtain; it is null when no activity context exists.
		event.formId = currentFormId();
		return event;
	}
	
	public static com.solvavo.apm.KonyAPMEvent obtain(String eventType, String subEventType){
		com.solvavo.apm.KonyAPMEvent event = obtain();
		event.eventType = eventType;
		event.subEventType = subEventType;
		return event;
	}
	
	public static com.solvavo.apm.KonyAPMEvent obtain(String widgetId, String eventType, String subEventType){
		com.solvavo.apm.KonyAPMEvent event = obtain();
		event.widgetId = widgetId;
		event.eventType = eventType;
		event.subEventType = subEventType;
		return event;
	}
	
	/**
	 * Clears the fields so the next obtain starts empty. The event must not be used after
	 * this call.
	 */
	public void recycle () {
		eventType = null;
		subEventType = null;
		formId = null;
		widgetId = null;
		flowTag = null;
		metaData = null;
		target = null;
		// Releasing an event that is still in the pool makes the pool throw.
		pool.release(this);
	}
	
}
