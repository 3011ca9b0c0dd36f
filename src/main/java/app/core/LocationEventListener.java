/*
 * Single-method callback that receives a ChildWidget when a location event occurs.
 */
package app.core;

public interface LocationEventListener {
	
	public void onLocationEvent(ChildWidget mapWidget);
}
