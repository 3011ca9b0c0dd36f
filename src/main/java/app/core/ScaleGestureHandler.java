/*
 * Turns Android pinch-scale callbacks into Lua gesture events when a callback is registered under
 * SCALE_KEY in messageObjects. Begin, change and end each build a LuaTable with gesture type 6,
 * focus point, widget size, state 1, 2 or 3 and a scale value. Each table is posted with the
 * callback to KonyMain's handler as message 1. onScaleBegin records the span that later scale
 * values are divided by, and the scaleStarted flag limits onScale to one report per gesture unless
 * continuous events are requested; onScaleEnd resets it. setWidget or copyFor must supply the
 * widget first, because every report reads its View size.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	/**
	 * Key for the scale gesture in both maps; the same value 6 goes out as gestureType.
	 */
	public static final Integer SCALE_KEY = Integer.valueOf(6);

	public interface GestureHost {
	}
	
	/**
	 * An entry in messageObjects under SCALE_KEY turns reporting on and becomes the message
	 * payload; gestureParams holds the setup table echoed back as gesturesetUpParams.
	 */
	public HashMap<Integer, Object> messageObjects = new HashMap<Integer, Object>();
	public HashMap<Integer, Object> gestureParams = new HashMap<Integer, Object>();

	/**
	 * When set it must be a FlexContainer3, since each report casts it to fetch a delegate result;
	 * when null the delegate result sent is null.
	 */
	private GestureHost host;

	/**
	 * Finger span captured in onScaleBegin; onScale and onScaleEnd report the current span divided
	 * by it.
	 */
	float initialSpan;
	private LuaWidget widget = null;
	/**
	 * Suffix of the reported UI event names, for example SCALE_2 for id 2.
	 */
	int touchId = 0;
	boolean scaleStarted = false;

	public ScaleGestureHandler(int id) {
		touchId = id;
	}
	
	/**
	 * Gives the copy its own HashMaps with the same entries, so adding or removing keys on one
	 * side does not touch the other, while the stored objects are shared. The host is not carried
	 * over, so the copy sends a null delegate result until setHost is called.
	 */
	public ScaleGestureHandler copyFor(com.solvavo.api.ui.GestureWidgetGroup widget) {
		ScaleGestureHandler copy = new ScaleGestureHandler(touchId);
		copy.messageObjects = new HashMap<Integer, Object>(messageObjects);
		copy.gestureParams = new HashMap<Integer, Object>(gestureParams);
		copy.widget = widget;
		return copy;
	}
	
	public void setWidget(LuaWidget widget) {
		this.widget = widget;
	}		

	public void setHost(GestureHost host) {
		this.host = host;
	}	

	private void clearState() {
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		Integer key = SCALE_KEY;
		Object val = messageObjects.get(key);
		if(null != val) {
			LuaTable gestureParamsTable = null;
			Boolean continuousEvents = null;
			Object objParams = gestureParams.get(key);
			if(objParams != null){
				gestureParamsTable = (LuaTable) gestureParams.get(key);
				Object objcontinuousEvents = gestureParamsTable.getTable("continuousEvents");
				if(objcontinuousEvents != LuaNil.nil) {
					continuousEvents = (Boolean) gestureParamsTable.getTable("continuousEvents");
				}				
			}	
			// Unless continuousEvents is true, only the first onScale of a gesture is reported;
			// later calls return true without sending anything until onScaleEnd clears
			// scaleStarted.
			if(continuousEvents == null || !continuousEvents){
				if(this.scaleStarted){
					return true;
				}
				this.scaleStarted = true;
			}						
			LuaTable table = new LuaTable();
			table.setTable("gestureType", 6d);
			table.setTable("gesturesetUpParams", gestureParamsTable);
			table.setTable("gestureX", (double) detector.getFocusX());
			table.setTable("gestureY", (double) detector.getFocusY());
			View v = widget.getWidget();
			table.setTable("widgetWidth", (double) v.getWidth());
			table.setTable("widgetHeight", (double) v.getHeight());
			table.setTable("gestureState", 2d);
			// Scale is relative to the gesture start: a span of 300 now against 200 at begin gives
			// 1.5.
			float scale = detector.getCurrentSpan() / initialSpan;
			table.setTable("scale", (double) scale);
			KonyApplication.getLogger().log(0, "ScaleGestureListenerUtil", "NA::onScaleChange******** " + scale);
			Serializable delegateResult = host != null ? ((FlexContainer3) host).getDelegateResult() : null;
			Message uiMessage = Message.obtain();
			uiMessage.what = 1;
			uiMessage.obj = messageObjects.get(key);
			Bundle b = new Bundle(1);
			b.putSerializable("key0", widget);
			b.putSerializable("key1", table);
			b.putSerializable("key2", delegateResult);
			uiMessage.setData(b);
			// sendMessage only enqueues, so the Lua callback runs later on the handler's looper,
			// after this method returns.
			KonyMain.getHandler().sendMessage(uiMessage);

			clearState();
			// Send a UI event (Gesture) as well.
			widget.reportUIEvent("Gesture", "SCALE_" + touchId);

			// Returning true tells ScaleGestureDetector the event was handled.
			return true;
		}
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		Integer key = SCALE_KEY;
		Object val = messageObjects.get(key);
		if(null != val) {

			LuaTable table = new LuaTable();
			table.setTable("gestureType", 6d);
			Object objParams = gestureParams.get(key);
			if( objParams != null && objParams != LuaNil.nil ){
				table.setTable("gesturesetUpParams", objParams);
			}
			table.setTable("gestureX", (double) detector.getFocusX());
			table.setTable("gestureY", (double) detector.getFocusY());

			View v = widget.getWidget();
			table.setTable("widgetWidth", (double) v.getWidth());
			table.setTable("widgetHeight", (double) v.getHeight());

			table.setTable("gestureState", 1d);

			// Stored before any onScale so the ratio starts from this span; the begin report
			// itself carries the detector's own scale factor instead.
			initialSpan = detector.getCurrentSpan();
			float scale = detector.getScaleFactor();
			table.setTable("scale", (double) scale);
			KonyApplication.getLogger().log(0, "ScaleGestureListenerUtil", "NA::onScaleBegin******** " + scale);

			Serializable delegateResult = host != null ? ((FlexContainer3) host).getDelegateResult() : null;

			Message uiMessage = Message.obtain();
			uiMessage.what = 1;
			uiMessage.obj = messageObjects.get(key);
			Bundle b = new Bundle(1);
			b.putSerializable("key0", widget);
			b.putSerializable("key1", table);
			b.putSerializable("key2", delegateResult);
			uiMessage.setData(b);
			KonyMain.getHandler().sendMessage(uiMessage);
			UUID.randomUUID().toString();

			clearState();
			// Send a UI event (Gesture) as well.
			widget.reportUIEvent("Gesture", "SCALEBEGIN_" + touchId);
			return true;
		}
		// Returning false when no callback is registered makes ScaleGestureDetector ignore the
		// rest of this gesture.
		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		Integer key = SCALE_KEY;
		Object val = messageObjects.get(key);
		if(null != val) {

			LuaTable table = new LuaTable();
			table.setTable("gestureType", 6d);
			Object objParams = gestureParams.get(key);
			if( objParams != null && objParams != LuaNil.nil ){
				table.setTable("gesturesetUpParams", objParams);
			}
			table.setTable("gestureX", (double) detector.getFocusX());
			table.setTable("gestureY", (double) detector.getFocusY());

			View v = widget.getWidget();
			table.setTable("widgetWidth", (double) v.getWidth());
			table.setTable("widgetHeight", (double) v.getHeight());
			table.setTable("gestureState", 3d);

			// The end report carries the final ratio against the begin span.
			float scale = detector.getCurrentSpan() / initialSpan;
			table.setTable("scale", (double) scale);
			KonyApplication.getLogger().log(0, "ScaleGestureListenerUtil", "NA::onScaleEnd******** " + scale);

			Serializable delegateResult = host != null ? ((FlexContainer3) host).getDelegateResult() : null;

			Message uiMessage = Message.obtain();
			uiMessage.what = 1;
			uiMessage.obj = messageObjects.get(key);
			Bundle b = new Bundle(1);
			b.putSerializable("key0", widget);
			b.putSerializable("key1", table);
			b.putSerializable("key2", delegateResult);
			uiMessage.setData(b);
			KonyMain.getHandler().sendMessage(uiMessage);

			clearState();
			// Send a UI event (Gesture) as well.
			widget.reportUIEvent("Gesture", "SCALEEND_" + touchId);
			// Cleared only when a callback is registered, ready for the next gesture's first
			// onScale.
			this.scaleStarted = false;
		}
	}
}
