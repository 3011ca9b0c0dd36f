/*
 * Abstract base for container widgets. It holds their child lists, their gesture registrations and
 * swipe bookkeeping. Gestures are stored in two maps keyed first by finger count and then by a
 * per-count index: one for pinch and one for every other type. addGesture builds a listener and
 * detector holder, records the callback, and returns a "fingers-index-type" key that
 * releaseGesture later parses to find and drop that registration. Detectors are attached to or
 * detached from the view only while widgetState is KONY_WIDGET_RESTORE. Many public methods
 * forward to abstract one-letter methods that subclasses implement. Lifecycle and animation calls
 * recurse into child containers, and Lua callbacks are posted as Messages to KonyMain's handler.
 */
package com.solvavo.api.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import app.core.FlexContainer2;
import app.core.GestureCallbacks;
import app.core.GestureDetectorHolder;
import app.core.OnUiEventListener;
import app.core.ScaleGestureHandler;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GestureWidgetGroup extends LuaWidget
{
  public OnUiEventListener touchHandler;


  /**
   * Walked by removeChildTables, the lifecycle methods and the animation methods; only entries
   * that are GestureWidgetGroup are recursed into.
   */
  public ArrayList<LuaWidget> children = new ArrayList<>();


  public ArrayList<LuaWidget> otherChildren = new ArrayList<>();


  private Object tag = null;


  /**
   * Gesture type codes taken by addGesture; a single tap is stored under code 0 (TAP minus one)
   * and a multi-tap under 1.
   */
  public static final Integer TAP = 1;


  public static final Integer SWIPE = 2;


  public static final Integer LONG_PRESS = 3;


  public static final Integer FLING = 4;


  /**
   * The only code routed to the scale-detector map; every other code goes to regularGestures.
   */
  public static final Integer PINCH = 6;


  public boolean interactive = true;


  public boolean dirty = false;

  /** Set by WidgetCloner on a clone whose controller came from a master. */
  public boolean hasMaster = false;

  private Object masterTarget;

  /** False on the copies a user widget makes of its container (UserWidget.copyWidget). */
  public boolean isOriginal = true;

  /** The user widget wrapping this container (master type 0), or null. */
  public LuaWidget componentReference;

  /** The onTouchStart and onTouchEnd callbacks, reported as UI events when set. */
  public Object m_3;
  public Object o_2;

  /** Handed on from a container to its template clones as it is. */
  public Object U;

  /** State a subclass keeps with its view; cleared when the view is dropped. */
  protected Object A;
  protected int z;


  /**
   * Outer key is the finger count and inner key the gesture index, so addGesture with fingers 2
   * twice fills keys 2→{0, 1}.
   */
  protected SparseArray<SparseArray<GestureDetectorHolder>> regularGestures = new SparseArray();

  protected SparseArray<SparseArray<ScaleGestureHelper>> scaleGestures = new SparseArray();


  /**
   * 100 and 101 count as active, and 101 also as dragging; other values are neither.
   */
  protected int state;


  private String hint = "";


  /**
   * Ids of widgets whose swipe move resetSwipeWidgets undoes; addSwipeWidget keeps duplicates out.
   */
  private Vector<String> swipeWidgetIds = new Vector();

  public GestureWidgetGroup() {}

  public GestureWidgetGroup(LuaTable widgetJSON, Hashtable widgetTable)
  {
    super(widgetJSON, widgetTable);
  }

  public GestureWidgetGroup(int flexDirection, int flexJustification, float weight, boolean wrap)
  {
    super(flexDirection, flexJustification, weight, wrap);
  }

  public void setTag(Object tag)
  {
    this.tag = tag;
  }

  public Object getTag()
  {
    return tag;
  }

  /**
   * Clears, on parent, the key of each child's id and recurses into nested containers, so every
   * descendant's entry is removed; a null child list does nothing.
   */
  public void removeChildTables(LuaWidget parent)
  {
    if (children == null) {
      return;
    }
    int len = children.size();
    for (int i = 0; i < len; i++) {
      LuaWidget child = (LuaWidget)children.get(i);
      parent.setTable(child.getID(), null);
      if ((child instanceof GestureWidgetGroup)) {
        ((GestureWidgetGroup)child).removeChildTables(parent);
      }
    }
  }

  /**
   * Ignores null, nil and anything that is not a LuaWidget; the subclass check d decides whether
   * the widget is detached at all.
   */
  public synchronized void detachWidget(Object obj, final Object id) {
    if ((obj == null) || (obj == LuaNil.nil) || (!(obj instanceof LuaWidget))) {
      return;
    }

    if (isSupportedEvent(obj))
    {
      LuaTable lt = (LuaTable)obj;


      // The parent link is cleared in any state, but the dispatch below runs only when the widget
      // is restored.
      lt.setTable(ATTR_WIDGET_PARENT, LuaNil.nil);
      if (widgetState == LuaWidget.KONY_WIDGET_RESTORE)
      {
        final Object target = obj;
        KonyMain.runOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            // widgetState is checked again because it can change between posting the Runnable and
            // its run on the main thread.
            if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
              GestureWidgetGroup.this.dispatchEvent(target, id);
            }
          }
        });
      }
    }
  }


  public void setState(int state)
  {
    this.state = state;
  }

  /**
   * For example, setState(101) makes both this and isDragging true, and setState(100) makes only
   * this true.
   */
  public boolean isActiveState()
  {
    return (state == 101) || (state == 100);
  }

  public boolean isDragging()
  {
    return state == 101;
  }

  public void setTouchHandler(OnUiEventListener handler)
  {
    touchHandler = handler;
  }

  /** addGesture under the name the containers call and override it by. */
  public String a(int gestureType, Object params, Object callback)
  {
    return addGesture(gestureType, params, callback);
  }

  /** Whether a child follows the form's height, so the form is told when it is added or removed. */
  protected boolean followsFormHeight(LuaWidget child)
  {
    return child instanceof app.core.ChildWidgetHandle;
  }

  /** The accessibility text of config (a11yLabel, a11yValue, a11yHint), "" when it has none. */
  protected String getAccessibilityText(LuaTable config)
  {
    return getAccessibilityText(config, "");
  }

  /** The number of counted (CIL) text boxes below this container; containers that count override it. */
  public int getTextBoxCount()
  {
    return 0;
  }

  /** Whether the ids of this container's children are registered with its parent as well. */
  public boolean canPropagateChildrenToParent()
  {
    return true;
  }

  /** Installs the view's touch listener; containers with a view override it. */
  public void setTouchListener() {}

  /** The index in the layout's views of the child at index in children. */
  public int getChildConvertedIndex(int index)
  {
    return index;
  }

  /** True when an onDrag callback is set. */
  public boolean hasDragEvents()
  {
    // Only a Function counts; nil or any other value means no drag callback.
    return super.getTable(ATTR_WIDGET_DRAG_EVENT) instanceof Function;
  }

  /** Queues the onDrag callback with this widget and the event's {x, y, action}. */
  public void handleDragEvent(MotionEvent event)
  {
    // The event is read now, while this call runs, since the values are copied into the table
    // before queuing.
    Object callback = super.getTable(ATTR_WIDGET_DRAG_EVENT);
    if (!(callback instanceof Function)) {
      return;
    }
    LuaTable info = new LuaTable();
    info.setTable("x", Double.valueOf(event.getX()));
    info.setTable("y", Double.valueOf(event.getY()));
    // Lua numbers are doubles, so the masked action code is boxed as a Double like the
    // coordinates.
    info.setTable("action", Double.valueOf(event.getActionMasked()));
    sendCallback((Function) callback, this, info);
  }

  /** Queues the child's onScrollWidgetPosition callback with its position on screen. */
  public void raiseWidgetScrollLocationOnScreen(LuaWidget child)
  {
    Object callback = child.getTable("onScrollWidgetPosition");
    View view = child.currentView();
    // Without a callback or without a built view nothing is sent, since no screen position exists
    // to report.
    if (!(callback instanceof Function) || view == null) {
      return;
    }
    int[] loc = new int[2];
    // getLocationOnScreen fills loc with the view's absolute x and y in pixels.
    view.getLocationOnScreen(loc);
    LuaTable info = new LuaTable();
    info.setTable("x", Double.valueOf(loc[0]));
    info.setTable("y", Double.valueOf(loc[1]));
    sendCallback((Function) callback, child, info);
  }

  /**
   * Queues the call on KonyMain's handler as message what 1, with the function as obj and the
   * widget and table under key0 and key1, so the callback runs on the handler's thread and not
   * inside this call.
   */
  private static void sendCallback(Function callback, LuaWidget widget, LuaTable info)
  {
    Message msg = Message.obtain();
    msg.what = 1;
    msg.obj = callback;
    Bundle b = new Bundle(2);
    b.putSerializable("key0", widget);
    b.putSerializable("key1", info);
    msg.setData(b);
    KonyMain.getHandler().sendMessage(msg);
  }

  /** setWidgetID on the built view. */
  protected void setWidgetID()
  {
    setWidgetID(currentView());
  }

  /** a(parent, update) (the template clone) under the name UserWidget calls it by. */
  public LuaWidget cloneWidget(LuaWidget parent, boolean update)
  {
    return a(parent, update);
  }

  /** a(parent, update) (the template clone) under the name PagerWidget calls it by. */
  public LuaWidget createClone(LuaWidget parent, boolean update)
  {
    return a(parent, update);
  }

  /** setTable under the name UserWidget calls it by. */
  public void setProperty(Object key, Object value)
  {
    setTable(key, value);
  }

  /** An event handed on from a user widget; a container has none of its own to handle. */
  public void handleEvent(Object event) {}

  /** A function call handed on from a user widget; a container has none, so null. */
  public Object runFunction(int funcId, Object shouldUpdate, Object skipLoadingView)
  {
    return null;
  }

  /** Drops the view (cleanup), for a user widget that is destroyed. */
  public void dispose()
  {
    cleanup();
  }

  /** The activity's lifecycle, handed on to the child containers. */
  public void onResume()
  {
    for (LuaWidget child : children) {
      if (child instanceof GestureWidgetGroup) {
        ((GestureWidgetGroup) child).onResume();
      }
    }
  }

  public void onPause()
  {
    for (LuaWidget child : children) {
      if (child instanceof GestureWidgetGroup) {
        ((GestureWidgetGroup) child).onPause();
      }
    }
  }

  public void onStart()
  {
    for (LuaWidget child : children) {
      if (child instanceof GestureWidgetGroup) {
        ((GestureWidgetGroup) child).onStart();
      }
    }
  }

  public void onStop()
  {
    for (LuaWidget child : children) {
      if (child instanceof GestureWidgetGroup) {
        ((GestureWidgetGroup) child).onStop();
      }
    }
  }

  /** The widget a clone takes its controller from (WidgetCloner), or null. */
  public Object getMasterTarget()
  {
    return masterTarget;
  }

  public void setMasterTarget(Object target)
  {
    masterTarget = target;
  }

  public int getLayoutType() {
    return layoutType;
  }

  public long getDefaultUnitSize() {
    // An unset value, or a unit that is not "%", "dp" or "px", gives the same result as "%"; the
    // NONE start value is always overwritten before the return.
    Object defaultUnit = super.getTable("defaultUnitSize");

    long defaultUnitVal = FlexContainer2.UnitUtil.NONE;

    // The value is converted first and then cast to String, so the comparisons below are
    // case-insensitive string checks; for example "DP" gives 268435456L.
    defaultUnit = CommonUtil.convertValue(defaultUnit, 2);
    if ((defaultUnit != LuaNil.nil) && (defaultUnit != null))
    {
      String unit = (String)defaultUnit;
      if (unit.equalsIgnoreCase("%")) {
        defaultUnitVal = 536870912L;
      } else if (unit.equalsIgnoreCase("dp")) {
        defaultUnitVal = 268435456L;
      } else if (unit.equalsIgnoreCase("px")) {
        defaultUnitVal = 805306368L;
      } else {
        defaultUnitVal = 536870912L;
      }
    } else {
      defaultUnitVal = 536870912L;
    }
    return defaultUnitVal;
  }

  public boolean canPinch()
  {
    return false;
  }

  public boolean canSwipe() {
    return false;
  }

  public boolean canRotate()
  {
    return false;
  }

  public boolean canLongPress()
  {
    return false;
  }

  public boolean canFling()
  {
    return false;
  }

  /**
   * Takes the key returned by addGesture; a key that does not split into exactly three parts on
   * "-" is ignored, and non-numeric parts make parseInt or parseDouble throw.
   */
  public void releaseGesture(Object obj)
  {
    // Gesture key format: fingerCount-index-gestureType
    String gesture = obj.toString();
    String[] grouping = gesture.split("-");
    if (grouping.length != 3) {
      return;
    }
    int fingerCount = Integer.parseInt(grouping[0]);
    int gestureIndex = Integer.parseInt(grouping[1]);
    // The type part is parsed as a double and truncated, so a type written as "2.0" still reads as
    // 2.
    int gestureType = (int)Double.parseDouble(grouping[2].toString());

    if (gestureType == PINCH.intValue())
    {
      // Each missing level (finger bucket, index entry, listener) ends the release quietly, so
      // releasing the same key twice is harmless.
      SparseArray<ScaleGestureHelper> scaleGestures2 = (SparseArray)scaleGestures.get(fingerCount);
      if (scaleGestures2 == null) {
        return;
      }
      ScaleGestureHelper scaleGestureHelper2 = (ScaleGestureHelper)scaleGestures2.get(gestureIndex);
      if (scaleGestureHelper2 == null) {
        return;
      }
      ScaleGestureHandler scaleHandler = scaleGestureHelper2.listener;
      if (scaleHandler == null) {
        return;
      }
      // Removes the callback and its params under the parsed type; the listener may still hold
      // other types afterwards.
      if (scaleHandler.messageObjects.get(gestureType) != null) {
        scaleHandler.messageObjects.remove(Integer.valueOf(gestureType));
        scaleHandler.gestureParams.remove(Integer.valueOf(gestureType));
      }

      // With no callbacks left, the detector is detached from the view (only when restored,
      // matching when addGesture attached it) and the holder's references are dropped.
      if (scaleHandler.messageObjects.isEmpty()) {
        if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
          removeScaleDetector(scaleGestureHelper2.gestureDetector, fingerCount);
        }
        scaleGestureHelper2.gestureDetector = null;
        scaleGestureHelper2.listener = null;


        // Removing the index leaves a gap that addGesture does not refill unless it was the
        // highest; an empty finger bucket is removed, so the next gesture for that count starts
        // again at index 0.
        if (scaleGestures.indexOfKey(fingerCount) >= 0) {
          ((SparseArray)scaleGestures.get(fingerCount)).remove(gestureIndex);

          if (((SparseArray)scaleGestures.get(fingerCount)).size() == 0)
          {
            scaleGestures.remove(fingerCount);
          }
        }
      }
    }
    else
    {
      SparseArray<GestureDetectorHolder> gestures = (SparseArray)regularGestures.get(fingerCount);
      if (gestures == null) {
        return;
      }

      GestureDetectorHolder gestureDetectorHolder = (GestureDetectorHolder)gestures.get(gestureIndex);
      if (gestureDetectorHolder == null) {
        return;
      }
      GestureCallbacks listener = gestureDetectorHolder.listener;
      if (listener == null) {
        return;
      }

      if ((obj instanceof Double)) {
        if (gestureType == 1)
          if (listener.messageObjects.get(gestureType - 1) != null) {
            listener.messageObjects.remove(Integer.valueOf(gestureType - 1));
            listener.gestureParams.remove(Integer.valueOf(gestureType - 1));
          }
      }
      // A fling keeps a velocity tracker, which is recycled and cleared so it is not held after
      // the fling is released.
      if (gestureType == FLING.intValue()) {
        if (listener.velocityTracker != null) {
          listener.velocityTracker.recycle();
          listener.velocityTracker = null;
        }
      }
      // Removes the callback and params for the parsed type, leaving other types on the same
      // listener in place.
      if (listener.messageObjects.get(gestureType) != null) {
        listener.messageObjects.remove(Integer.valueOf(gestureType));
        listener.gestureParams.remove(Integer.valueOf(gestureType));
      }

      // Same teardown as the pinch branch: detach when restored, drop the references, remove the
      // index and empty buckets.
      if (listener.messageObjects.isEmpty()) {
        if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
          removeGestureDetector(gestureDetectorHolder.detector, fingerCount);
        }
        gestureDetectorHolder.detector = null;
        gestureDetectorHolder.listener = null;


        if (regularGestures.indexOfKey(fingerCount) >= 0) {
          ((SparseArray)regularGestures.get(fingerCount)).remove(gestureIndex);

          if (((SparseArray)regularGestures.get(fingerCount)).size() == 0)
          {
            regularGestures.remove(fingerCount);
          }
        }
      }
    }
  }

  /**
   * Each call makes a new listener and holder, even for a finger count already in use, and returns
   * its key; params may be LuaNil.nil, which keeps one finger and the default options.
   */
  public String addGesture(int gestureType, final Object params, Object callback)
  {
    String gesture = null;

    if (gestureType == PINCH.intValue()) {
      int fingerCount = 1;
      if (params != LuaNil.nil) {
        Object fCount = ((LuaTable)params).getTable("fingers");
        if (fCount != LuaNil.nil) {
          // The Lua number is truncated, so fingers 2.7 registers as 2.
          fingerCount = ((Double)fCount).intValue();
        }
      }



      ScaleGestureHandler listener = new ScaleGestureHandler(fingerCount);
      listener.setWidget(this);
      ScaleGestureHelper scaleGestureHelper = new ScaleGestureHelper(fingerCount, listener);
      SparseArray<ScaleGestureHelper> scaleGestures2;
      if (scaleGestures.indexOfKey(fingerCount) < 0) {
        scaleGestures2 = new SparseArray();
      } else {
        scaleGestures2 = (SparseArray)scaleGestures.get(fingerCount);
      }

      // The new index is one past the highest index in this finger count's bucket, so the first
      // gesture for a finger count gets index 0.
      int gestureIndex = scaleGestures2.size() == 0 ? 0 : scaleGestures2.keyAt(scaleGestures2.size() - 1) + 1;


      scaleGestures2.put(gestureIndex, scaleGestureHelper);
      // The bucket is stored back here because a newly created one is not yet in the outer map.
      scaleGestures.put(fingerCount, scaleGestures2);

      // When the widget is not restored the detector is only recorded in the map and not attached
      // to the view.
      if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
        addScaleDetector(scaleGestureHelper.gestureDetector, scaleGestureHelper.mode);
      }

      listener.messageObjects.put(new Integer(gestureType), callback);
      listener.gestureParams.put(new Integer(gestureType), params);


      gesture = fingerCount + "-" + gestureIndex + "-" + ScaleGestureHandler.SCALE_KEY.toString();
    }
    else
    {
      int fingerCount = 1;
      if (params != LuaNil.nil) {
        Object fCount = ((LuaTable)params).getTable("fingers");
        if (fCount != LuaNil.nil) {
          fingerCount = ((Double)fCount).intValue();
        }
      }


      GestureCallbacks listener = new GestureCallbacks(fingerCount);
      listener.setWidget(this);
      GestureDetectorHolder gestureDetectorHolder = new GestureDetectorHolder(fingerCount, listener);

      SparseArray<GestureDetectorHolder> gestures;

      if (regularGestures.indexOfKey(fingerCount) < 0) {
        gestures = new SparseArray();
      } else {
        gestures = (SparseArray)regularGestures.get(fingerCount);
      }

      // Same index rule as the pinch branch, applied to this finger count's bucket of regular
      // gestures.
      int gestureIndex = gestures.size() == 0 ? 0 : gestures.keyAt(gestures.size() - 1) + 1;


      gestures.put(gestureIndex, gestureDetectorHolder);
      regularGestures.put(fingerCount, gestures);

      // Attached now only when restored, as in the pinch branch.
      if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
        addGestureDetector(gestureDetectorHolder.detector, gestureDetectorHolder.mode);
      }

      if (gestureType == TAP.intValue()) {
        int taps = 1;
        if (params != LuaNil.nil) {
          Object tapCount = ((LuaTable)params).getTable("taps");
          if (tapCount != LuaNil.nil) {
            taps = ((Double)tapCount).intValue();
          }
        }


        // One tap is stored under type 0 and tagged TAP_KEY; any other tap count stays under type
        // 1 and is tagged MULTI_TAP_KEY.
        if (taps == 1) {
          gestureType--;
          listener.messageObjects.put(new Integer(gestureType), callback);

          listener.gestureParams.put(new Integer(gestureType), params);
          gesture = fingerCount + "-" + gestureIndex + "-" + GestureCallbacks.TAP_KEY.toString();
        } else {
          listener.messageObjects.put(new Integer(gestureType), callback);

          listener.gestureParams.put(new Integer(gestureType), params);
          gesture = fingerCount + "-" + gestureIndex + "-" + GestureCallbacks.MULTI_TAP_KEY.toString();
        }
      }
      else if (gestureType == SWIPE.intValue()) {
        // Swipe distance and velocity come from params as numbers truncated to int and are set
        // before the callback is recorded; absent keys leave the listener's own values.
        if (params != LuaNil.nil) {
          Object distance = ((LuaTable)params).getTable("swipedistance");
          if (distance != LuaNil.nil) {
            listener.setSwipeDistance(((Double)distance).intValue());
          }



          Object velocity = ((LuaTable)params).getTable("swipevelocity");
          if (velocity != LuaNil.nil) {
            listener.setSwipeVelocity(((Double)velocity).intValue());
          }
        }


        listener.messageObjects.put(new Integer(gestureType), callback);
        listener.gestureParams.put(new Integer(gestureType), params);
        gesture = fingerCount + "-" + gestureIndex + "-" + GestureCallbacks.SWIPE_KEY.toString();
      }
      else if (gestureType == LONG_PRESS.intValue()) {
        listener.messageObjects.put(new Integer(gestureType), callback);

        listener.gestureParams.put(new Integer(gestureType), params);
        gesture = fingerCount + "-" + gestureIndex + "-" + GestureCallbacks.LONG_PRESS_KEY.toString();
      }
      else if (gestureType == FLING.intValue()) {
        listener.messageObjects.put(new Integer(gestureType), callback);

        listener.gestureParams.put(new Integer(gestureType), params);
        gesture = fingerCount + "-" + gestureIndex + "-" + GestureCallbacks.FLING_KEY.toString();
      }

    }


    return gesture;
  }

  public LuaWidget attachChild(LuaWidget child, boolean update) {
    return a(child, update);
  }

  /** attachChild under the name the containers implement it by. */
  public abstract LuaWidget a(LuaWidget child, boolean update);

  public void attachToView(ViewGroup viewGroup) {}

  /** Takes the view out of vg and drops it, when vg holds it. */
  public void a(ViewGroup vg)
  {
    View view = currentView();
    if (vg != null && view != null && view.getParent() == vg) {
      vg.removeView(view);
      cleanup();
    }
  }

  public void applyValues(Object[] values, boolean update) {
    a(values, update);
  }

  /** applyValues under the name the containers implement and call it by. */
  public abstract void a(Object[] values, boolean update);

  public abstract void addGestureDetector(final GestureDetector detector, final int mode);

  public abstract void addScaleDetector(ScaleGestureDetector detector, int mode);

  public abstract void removeGestureDetector(GestureDetector detector, int fingerCount);

  public abstract void removeScaleDetector(ScaleGestureDetector detector, int fingerCount);

  protected boolean isSupportedEvent(Object widget) {
    return d(widget);
  }

  /** isSupportedEvent under the name the containers implement it by. */
  protected abstract boolean d(Object widget);

  public LuaWidget findWidget(LuaWidget widget) {
    return f(widget);
  }

  /** findWidget under the name the containers implement and call it by. */
  public abstract LuaWidget f(LuaWidget widget);

  protected void dispatchEvent(Object widget, Object id) {
    g(widget, id);
  }

  /** dispatchEvent under the name the containers implement it by. */
  protected abstract void g(Object widget, Object id);

  public int getGestureCount()
  {
    return 0;
  }

  public void resetGestures() {}

  @Override
  public void cleanAnimations(boolean needToInvokeRunnableOnSuccess)
  {
    int len = children.size();
    if (len > 0) {
      for (int i = 0; i < len; i++) {
        LuaWidget parent = (LuaWidget)children.get(i);
        if ((parent instanceof GestureWidgetGroup)) {
          ((GestureWidgetGroup)parent).cleanAnimations(needToInvokeRunnableOnSuccess);
        } else
          parent.cleanAnimations(needToInvokeRunnableOnSuccess);
      }
    }
    super.cleanAnimations(needToInvokeRunnableOnSuccess);
  }

  /**
   * Checks this widget's animation first, then searches children depth-first and returns true at
   * the first running animation found.
   */
  public boolean hasRunningAnimation()
  {
    if (getAnimationObject() != null) {
      return true;
    }
    int len = children.size();
    for (int i = 0; i < len; i++) {
      LuaWidget parent = (LuaWidget)children.get(i);
      if ((parent instanceof GestureWidgetGroup)) {
        if (((GestureWidgetGroup)parent).hasRunningAnimation()) {
          return true;
        }
        continue;
      }
      if (parent.getAnimationObject() != null) {
        return true;
      }
    }
    return false;
  }


  public void setHint(String newHint)
  {
    hint = newHint;
  }


  public String getHint()
  {
    return hint;
  }

  /**
   * Keyed by id, so a widget with the same id as one already listed is not added again.
   */
  public void addSwipeWidget(LuaWidget widget) {
    if ((widget != null) && (!swipeWidgetIds.contains(widget.getID())))
      swipeWidgetIds.add(widget.getID());
  }

  public void removeSwipeWidget(LuaWidget widget) {
    if ((widget != null) && (swipeWidgetIds.contains(widget.getID())))
      swipeWidgetIds.remove(widget.getID());
  }

  /**
   * Each id is first looked up as a child; if no child matches but the id equals this container's
   * own id, ignoring case, the container resets itself.
   */
  public void resetSwipeWidgets() {
    if (swipeWidgetIds.size() == 0) {
      return;
    }
    for (String id : swipeWidgetIds) {
      LuaWidget child = getChildWidget(id);
      if (child != null) {
        child.resetSwipeMove();
      } else if (getTable("id").toString().equalsIgnoreCase(id)) {
        resetSwipeMove();
      }
    }
    // The list is cleared after every pass, including ids that matched nothing, so each reset runs
    // once per registration.
    swipeWidgetIds.clear();
  }
}
