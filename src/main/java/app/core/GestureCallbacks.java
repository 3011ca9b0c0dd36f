package app.core;

import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;

/**
 * Dispatches tap, swipe, long-press and fling gestures of one finger count to Lua, the way
 * ScaleGestureHandler does for pinch. Callbacks and their setup params are kept by gesture type: a
 * single tap under 0, a multi-tap under TAP_KEY (1), then SWIPE_KEY (2), LONG_PRESS_KEY (3) and
 * FLING_KEY (4). The event table carries gestureType, gesturesetUpParams, gestureX/Y,
 * widgetWidth/Height and, for swipes, swipeDirection (1 left, 2 right, 3 up, 4 down).
 */
public class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

	public static final Integer TAP_KEY = Integer.valueOf(1);
	public static final Integer SINGLE_TAP_KEY = Integer.valueOf(0);
	public static final Integer MULTI_TAP_KEY = TAP_KEY;
	public static final Integer SWIPE_KEY = Integer.valueOf(2);
	public static final Integer LONG_PRESS_KEY = Integer.valueOf(3);
	public static final Integer FLING_KEY = Integer.valueOf(4);

	/**
	 * The widget (or clone) the gestures are reported for.
	 */
	public interface GestureCallback {
	}

	public HashMap<Integer, Object> messageObjects = new HashMap<Integer, Object>();
	public HashMap<Integer, Object> gestureParams = new HashMap<Integer, Object>();
	public VelocityTracker velocityTracker;

	private final int fingerCount;
	private LuaWidget widget;
	private GestureCallback gestureCallback;
	/** Minimum swipe length in pixels and speed in pixels per second. */
	private int swipeDistance = 50;
	private int swipeVelocity = 100;

	public GestureCallbacks(int fingerCount) {
		this.fingerCount = fingerCount;
	}

	/**
	 * A copy for a clone of the widget: the maps are copied, their values stay shared.
	 */
	public GestureCallbacks forWidget(LuaWidget clone) {
		GestureCallbacks copy = new GestureCallbacks(fingerCount);
		copy.messageObjects = new HashMap<Integer, Object>(messageObjects);
		copy.gestureParams = new HashMap<Integer, Object>(gestureParams);
		copy.swipeDistance = swipeDistance;
		copy.swipeVelocity = swipeVelocity;
		copy.widget = clone;
		return copy;
	}

	public void setWidget(LuaWidget widget) {
		this.widget = widget;
	}

	public void setGestureCallback(GestureCallback gestureCallback) {
		this.gestureCallback = gestureCallback;
	}

	public void setSwipeDistance(int distance) {
		swipeDistance = distance;
	}

	public void setSwipeVelocity(int velocity) {
		swipeVelocity = velocity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Claims the gesture so the detector goes on to report taps and flings.
		return !messageObjects.isEmpty();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return dispatch(Integer.valueOf(TAP_KEY.intValue() - 1), TAP_KEY, e, null);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return dispatch(MULTI_TAP_KEY, TAP_KEY, e, null);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		dispatch(LONG_PRESS_KEY, LONG_PRESS_KEY, e, null);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean consumed = false;
		if (e1 != null && messageObjects.get(SWIPE_KEY) != null) {
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			boolean horizontal = Math.abs(dx) >= Math.abs(dy);
			float distance = horizontal ? Math.abs(dx) : Math.abs(dy);
			float speed = horizontal ? Math.abs(velocityX) : Math.abs(velocityY);
			if (distance >= swipeDistance && speed >= swipeVelocity) {
				double direction = horizontal ? (dx < 0 ? 1 : 2) : (dy < 0 ? 3 : 4);
				consumed = dispatch(SWIPE_KEY, SWIPE_KEY, e2, Double.valueOf(direction));
			}
		}
		if (messageObjects.get(FLING_KEY) != null) {
			consumed |= dispatch(FLING_KEY, FLING_KEY, e2, null);
		}
		return consumed;
	}

	/**
	 * Posts the callback stored under key to the VM handler (what 1, key0 widget, key1 event
	 * table), as ScaleGestureHandler does. Returns false when no callback is stored.
	 */
	private boolean dispatch(Integer key, Integer gestureType, MotionEvent e, Double swipeDirection) {
		Object callback = messageObjects.get(key);
		if (callback == null || widget == null) {
			return false;
		}
		LuaTable table = new LuaTable();
		table.setTable("gestureType", Double.valueOf(gestureType.intValue()));
		Object params = gestureParams.get(key);
		if (params != null) {
			table.setTable("gesturesetUpParams", params);
		}
		table.setTable("gestureX", (double) e.getX());
		table.setTable("gestureY", (double) e.getY());
		View v = widget.getWidget();
		if (v != null) {
			table.setTable("widgetWidth", (double) v.getWidth());
			table.setTable("widgetHeight", (double) v.getHeight());
		}
		if (swipeDirection != null) {
			table.setTable("swipeDirection", swipeDirection);
		}
		Message uiMessage = Message.obtain();
		uiMessage.what = 1;
		uiMessage.obj = callback;
		Bundle b = new Bundle(1);
		b.putSerializable("key0", widget);
		b.putSerializable("key1", table);
		uiMessage.setData(b);
		KonyMain.getHandler().sendMessage(uiMessage);
		KonyApplication.getLogger().log(0, "GestureCallbacks", "gesture " + gestureType + " with " + fingerCount + " finger(s)");
		widget.reportUIEvent("Gesture", "GESTURE_" + gestureType + "_" + fingerCount);
		return true;
	}
}
