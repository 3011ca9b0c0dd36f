/*
 * Callback contract that reports either an integer result or a cancellation.
 */
package app.core;

public interface ResultCallback2 {
	public void onResult(int result);
    public void onCancel();
}
