/*
 * Callback contract that reports completion, cancellation, or failure with an integer error code.
 */
package app.core;

public abstract interface CancelableCallback
{
  public abstract void onComplete();
  
  public abstract void onCancel();
  
  public abstract void onError(int errorCode);
}
