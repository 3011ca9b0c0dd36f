/*
 * Declares the operations a view-backed widget must provide: managing child skins and attached
 * views, sizing and moving, showing, hiding and refreshing, and setting text, colors, selection,
 * ranges and listeners. enabled is an interface constant set once from initEnabled, which returns
 * false, so the flag is always false.
 */
package app.core;

import android.view.View;


import java.util.LinkedHashMap;

public abstract interface ViewContract
{
  /**
   * Interface fields are implicitly public static final, so this value is fixed when the interface
   * is initialized and cannot be reassigned.
   */
  public static Boolean enabled = initEnabled();
  
  public abstract void addChild(com.solvavo.api.ui.Skin child);
  
  public abstract void attachChild(com.solvavo.api.ui.Skin child);
  
  public abstract void attachView(View view);
  
  public abstract void clearState();
  
  public abstract void detachChild(com.solvavo.api.ui.Skin child);
  
  public abstract void detachView(View view);
  
  public abstract void focus();
  
  public abstract int getHeight();
  
  public abstract int getWidth();
  
  public abstract void hide();
  
  public abstract void insertChild(com.solvavo.api.ui.Skin child);
  
  public abstract void layout();
  
  public abstract void moveChild(com.solvavo.api.ui.Skin child);
  
  public abstract void moveTo(int x, int y);
  
  public abstract void refresh();
  
  public abstract void removeChild(com.solvavo.api.ui.Skin child);
  
  public abstract void setAdapter(SegActionListener listener);
  
  public abstract void setCallback(TouchEventListener listener);
  
  public abstract void setColor(int color);
  
  public abstract void setEntries(LinkedHashMap<Integer, Object> entries);
  
  public abstract void setEnabledState(boolean enabledState);
  
  public abstract void setHeight(int height);
  
  public abstract void setIndices(int[] indices);
  
  public abstract void setRange(int start, int end);
  
  public abstract void setSelectedIndex(int index);
  
  public abstract void setSize(int width, int height);
  
  public abstract void setText(String text);
  
  public abstract void setTitle(String title);
  
  public abstract void setValues(int[] values);
  
  public abstract void show();
  
  /**
   * Gives access to the underlying Android view, which attachView and detachView work with.
   */
  public abstract View getView();
  
  public abstract int getCurrentPageIndex();
  
  public abstract int getColor();
  
  static Boolean initEnabled()
  {
    return false;
  }
}
