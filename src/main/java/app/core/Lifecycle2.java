/*
 * Declares two no-argument callbacks, onStart and onStop, for implementers.
 */
package app.core;

public interface Lifecycle2 {
	public void onStart();
	public void onStop();
}
