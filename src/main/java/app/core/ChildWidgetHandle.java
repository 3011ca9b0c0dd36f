/*
 * Callback that receives the new integer height whenever a form's height changes.
 */
package app.core;

public abstract interface ChildWidgetHandle
{
  public abstract void onFormHeightChanged(int height);
}
