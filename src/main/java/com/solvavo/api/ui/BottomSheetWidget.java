/*
 * Wraps a KonyBottomSheet as a script-facing widget. Configuration values and callbacks are stored
 * in the widget's property table and turned into a sheet only when it is shown. Properties set
 * before initialization are queued and replayed after the basicConfig model property has been
 * applied. Once created, the sheet's state events are forwarded as handler messages that carry the
 * script callbacks. show registers the sheet with the current container and hideDialog unregisters
 * it. dismiss and the sheet's own dismiss event decide whether only the sheet is released or the
 * whole widget is reset to its uninitialized state.
 */
package com.solvavo.api.ui;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.core.ChildWidgetHandle;
import app.core.FlexContainer2;
import app.core.MvcUtils;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class BottomSheetWidget extends LuaWidget implements ChildWidgetHandle {

	/**
	 * Exists only between createDialog and cleanup; created is 1 exactly while it exists.
	 */
	KonyBottomSheet dialog;
	static int STATE_NONE = 0;
	static int STATE_INITIALIZING = 1;
	/**
	 * STATE_NONE means basicConfig has not been applied, so setTable queues its values and
	 * getTable triggers initialize.
	 */
	int widgetState = STATE_NONE;
	LuaWidget contentWidget;
	LuaTable configTable;
	/**
	 * Holds properties set before initialization, keyed by name. A key set twice keeps only its
	 * last value.
	 */
	private HashMap<Object, Object> pendingProperties;
	static int STATE_DISPOSED;
	public static int STATE_ACTIVE = 1;
	static int STATE_READY = 2;

	private Object onCollapsedCallback = null;
	private Object onExpandedCallback = null;
	private Object onDraggingStartedCallback = null;
	private Object onDismissCallback = null;
	private Object onSlidingCallback = null;
	private Object onShowCallback = null;
	private Object onSettledCallback = null;

	/**
	 * Set by dismiss so that onDismissed resets the whole widget instead of only releasing the
	 * sheet.
	 */
	private boolean dismissPending;

	public BottomSheetWidget(LuaTable configs) {
		super(0, configs != null ? configs.map.size() : 0, 1f, true);
		configTable = configs;
		if (configs != null)
			applyConfig(configs);
	}

	/**
	 * Copies the eleven recognized keys into this widget's table and skips any that are nil, so
	 * values already stored stay in place. Calling super.setTable bypasses the queuing and change
	 * handling in this class's setTable.
	 */
	private void applyConfig(LuaTable configs) {

		Object val = configs.getTable("peekHeight");

		if (val != LuaNil.nil) {
			super.setTable("peekHeight", val);
		}
		val = configs.getTable("skipCollapsed");
		if (val != LuaNil.nil) {
			super.setTable("skipCollapsed", val);
		}
		val = configs.getTable("contentWidget");
		if (val != LuaNil.nil) {
			super.setTable("contentWidget", val);
		}

		val = configs.getTable("onCollapsed");
		if (val != LuaNil.nil) {
			super.setTable("onCollapsed", val);
		}

		val = configs.getTable("onDismiss");
		if (val != LuaNil.nil) {
			super.setTable("onDismiss", val);
		}
		val = configs.getTable("onDraggingStarted");
		if (val != LuaNil.nil) {
			super.setTable("onDraggingStarted", val);
		}
		val = configs.getTable("onExpanded");
		if (val != LuaNil.nil) {
			super.setTable("onExpanded", val);
		}
		val = configs.getTable("onSettled");
		if (val != LuaNil.nil) {
			super.setTable("onSettled", val);
		}
		val = configs.getTable("onSliding");
		if (val != LuaNil.nil) {
			super.setTable("onSliding", val);
		}
		val = configs.getTable("onShow");
		if (val != LuaNil.nil) {
			super.setTable("onShow", val);
		}
		val = configs.getTable("backgroundTransparency");
		if (val != LuaNil.nil) {
			super.setTable("backgroundTransparency", val);
		}

	}

	/**
	 * Builds the sheet from values already stored in the table. super.getTable is used so this
	 * does not trigger initialize. Numeric values are truncated to int, so a peekHeight of 120.7
	 * becomes 120.
	 */
	public void createDialog() {
		Object value;
		dialog = new KonyBottomSheet(KonyMain.getActContext());
		Object obj = super.getTable("contentWidget");
		if (obj != LuaNil.nil) {

			// A String content widget is resolved through MvcUtils first. Anything that does not
			// end up as a LuaWidget is ignored.
			if (obj instanceof String){
			    obj = MvcUtils.resolveWidget(obj);
			}

			if (obj != null && obj instanceof LuaWidget) {

				LuaWidget widget = (LuaWidget) obj;
				setContentWidget(widget);
			}
		}

		obj = super.getTable("peekHeight");
		if (obj != LuaNil.nil) {
			value = CommonUtil.toNumber(obj, 1);
			if (value != null)
				dialog.setPeekHeight(((Double) value).intValue());
		}
		obj = super.getTable("skipCollapsed");
		if (obj != LuaNil.nil) {
			value = CommonUtil.toBoolean(obj);
			if (value != null)
				dialog.setSkipCollapsed(((Boolean) value).booleanValue());
		}

		obj = super.getTable("backgroundTransparency");
		if (obj != LuaNil.nil) {
			value = CommonUtil.toNumber(obj, 1);
			if (value != null)
				dialog.setBlurLevel(((Double) value).intValue());
		}
		// Register for event callbacks
		obj = super.getTable("onCollapsed");
		if (obj != LuaNil.nil) {
			onCollapsedCallback = obj;
		}
		obj = super.getTable("onExpanded");
		if (obj != LuaNil.nil) {
			onExpandedCallback = obj;
		}
		obj = super.getTable("onDraggingStarted");
		if (obj != LuaNil.nil) {
			onDraggingStartedCallback = obj;
		}
		obj = super.getTable("onDismiss");
		if (obj != LuaNil.nil) {
			onDismissCallback = obj;
		}
		obj = super.getTable("onSliding");
		if (obj != LuaNil.nil) {
			onSlidingCallback = obj;
		}
		obj = super.getTable("onShow");
		if (obj != LuaNil.nil) {
			onShowCallback = obj;
		}
		obj = super.getTable("onSettled");
		if (obj != LuaNil.nil) {
			onSettledCallback = obj;
		}
		// Each event listener forwards to its callback field when it is non-null. Setting created
		// to 1 lets applyProperty push later changes straight to the sheet.
		dialog.setDismissCallback(dismissListener);
		dialog.setExpandedCallback(expandedListener);
		dialog.setCollapsedCallback(collapsedListener);
		dialog.setDraggingCallback(draggingListener);
		dialog.setSettlingCallback(settledListener);
		dialog.setSlideCallback(slidingListener);
		dialog.setShowCallback(showListener);
		created = 1;
	}

	/**
	 * Any previous content widget is cleaned up and the sheet emptied before the new view is
	 * installed. A FlexContainer2 is set to wrap its content height.
	 */
	private void setContentWidget(LuaWidget widget) {
		releaseResources();
		contentWidget = widget;
		contentWidget.setParent(this);
		contentWidget.updateHeightChangeListener(this);
		View view = contentWidget.getWidget();
		if (view instanceof FlexContainer2) {
			FlexContainer2 contentView = (FlexContainer2) view;
			contentView.setWrapContentHeight(true);
			contentView.setUsesDisplayHeight(true);
		}

		dialog.setContentView(view);
	}

	/**
	 * Sends the script callback first, then releases the sheet or resets the widget through
	 * onDismissed.
	 */
	KonyBottomSheet.DismissListener dismissListener = new KonyBottomSheet.DismissListener() {

		public void onDismiss() {
			sendCallbackMessage(onDismissCallback);
			onDismissed();
		}
	};

	KonyBottomSheet.DraggingListener draggingListener = new KonyBottomSheet.DraggingListener() {

		public void onDraggingStarted() {
			sendCallbackMessage(onDraggingStartedCallback);
		}
	};

	KonyBottomSheet.CollapsedListener collapsedListener = new KonyBottomSheet.CollapsedListener() {

		public void onCollapsed() {
			sendCallbackMessage(onCollapsedCallback);
		}
	};

	KonyBottomSheet.SlideListener slidingListener = new KonyBottomSheet.SlideListener() {

		// The slide progress travels in the message bundle under "key0".
		public void onSlide(float progress) {
			sendSlidingMessage(onSlidingCallback, progress);
		}
	};

	KonyBottomSheet.ShowListener showListener = new KonyBottomSheet.ShowListener() {

		public void onShow() {
			sendCallbackMessage(onShowCallback);
		}
	};

	KonyBottomSheet.SettlingListener settledListener = new KonyBottomSheet.SettlingListener() {

		public void onSettled() {
			sendCallbackMessage(onSettledCallback);
		}
	};

	KonyBottomSheet.ExpandedListener expandedListener = new KonyBottomSheet.ExpandedListener() {

		public void onExpanded() {
			sendCallbackMessage(onExpandedCallback);
		}
	};

	@Override
	public int getWidgetState() {

		return widgetState;
	}

	@Override
	public void cleanup() {
		if (created == 0)
			return;
		if (dialog != null) {
			dialog.getContentView();
			if (contentWidget != null) {
				contentWidget.cleanup();
			}
			if (dialog != null) {
				dialog.removeAllContent();
			}

		}

		dialog = null;
		created = 0;
	}

	@Override
	public String getType() {

		return "BottomSheet";
	}

	/**
	 * These interface queries return null or 0 and the setters below do nothing; the sheet's
	 * content is reached through contentWidget instead.
	 */
	@Override
	public LuaWidget getChildWidget(String id) {

		return null;
	}

	@Override
	public ArrayList<LuaWidget> getChildWidgets() {

		return null;
	}

	@Override
	public String getID() {

		return null;
	}

	@Override
	public LuaWidget getParent() {

		return null;
	}

	@Override
	public Object getProperty(String arg0) {

		return null;
	}

	@Override
	public Hashtable getProperties() {

		return null;
	}

	@Override
	public View getWidget() {

		return null;
	}

	@Override
	public int getWidth() {

		return 0;
	}

	@Override
	public void handleOrientationChange(int arg0) {

	}

	@Override
	public void setEnabled(boolean arg0) {

	}

	@Override
	public void setFocus() {

	}

	@Override
	public void setFontColor(Object[] arg0) {

	}

	@Override
	public void setHeight(int arg0) {

	}

	@Override
	public void setVisibility(boolean arg0) {

	}

	@Override
	public void setWeight() {

	}

	@Override
	public void setWidth(int arg0) {

	}

	/**
	 * The form's height changed while the sheet is registered: its content is laid out again.
	 */
	@Override
	public void onFormHeightChanged(int height) {
		if (dialog != null && dialog.getContentView() != null) {
			dialog.getContentView().requestLayout();
		}
	}

	/**
	 * On the main thread, the work is posted so it runs after the current message. From any other
	 * thread, initialization happens on that thread and only the showing moves to the main thread.
	 */
	public void show() {

		if (ContainerWidget.getCurrent() != null) {
			ContainerWidget.getCurrent().register((ChildWidgetHandle) this);
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			KonyMain.getHandler().post(new Runnable() {
				public void run() {
					postShow();
				}
			});
		} else {
			postShow();
		}
	}

	private void postShow() {
		if (widgetState == STATE_NONE) {
			initialize();
		}
		KonyMain.runOnMainThread(new Runnable() {

			public void run() {
				showDialog();

			}
		});

	}

	public void showDialog() {

		// The sheet is created lazily and only when an activity context with a current view
		// exists. Otherwise the call returns without showing anything.
		if (created == 0) {
			if (KonyMain.getActContext() != null && KonyMain.getActContext().getCurrentView() != null) {
				createDialog();
			} else {
				return;
			}
		}
		if (dialog != null)
			dialog.show();

	}

	/**
	 * Queued values are replayed after basicConfig, so on a shared key a value set from script
	 * before showing wins over the basicConfig value.
	 */
	private void applyBasicConfig() {
		LuaTable configTable = (LuaTable) KonyJSVM.getModelProperty(getJSObject(), "basicConfig");
		applyConfig(configTable);
		if (pendingProperties != null) {
			for (Object key : pendingProperties.keySet()) {
				super.setTable(key, pendingProperties.get(key));
			}
			pendingProperties = null;
		}
	}

	private void initialize() {
		// Moving off STATE_NONE before applying basicConfig means getTable no longer calls
		// initialize and setTable no longer queues while the step runs. Afterwards the state is
		// STATE_READY.
		this.widgetState = STATE_NONE + 1;
		// Apply basic configurations
		applyBasicConfig();
		widgetState = STATE_READY;
	}

	@Override
	public void setTable(Object key, Object val) {

		// Before initialization, values are only queued and no sheet is touched.
		if (widgetState == STATE_NONE) {
			if (pendingProperties == null) {
				pendingProperties = new HashMap<Object, Object>();
			}
			pendingProperties.put(key, val);
			return;
		}
		// After initialization the value is stored, and change handling runs only when the sheet
		// exists. Without a sheet, the stored value is used at the next createDialog.
		super.setTable(key, val);
		if (created == 1) {
			propertyChanged(key, val);
		}
	}

	@Override
	protected void applyProperty(Object key, Object val) {
		if (created == 0)
			return;
		// Interning lets the == checks below compare against the key literals by content.
		String skey = ((String) key).intern();
		if (skey == "contentWidget") {
			if (val != null && val != LuaNil.nil) {

				if (val instanceof String){
                    val = MvcUtils.resolveWidget(val);
                }

				if (val != null && val instanceof LuaWidget) {

					LuaWidget widget = (LuaWidget) val;
					setContentWidget(widget);
				}

			}

		}
		if (skey == "peekHeight") {

			if (val != null && val != LuaNil.nil) {
				Object value = CommonUtil.toNumber(val, 1);

				if (value != null)
					dialog.setPeekHeight(((Double) value).intValue());
			}

		}
		if (skey == "skipCollapsed") {
			if (val != null && val != LuaNil.nil) {
				Object value = CommonUtil.toBoolean(val);
				if (value != null)
					dialog.setSkipCollapsed(((Boolean) value).booleanValue());
			}

		}
		if (skey == "backgroundTransparency") {
			if (val != null && val != LuaNil.nil) {

				Object value = CommonUtil.toNumber(val, 1);

				if (value != null)
					dialog.setBlurLevel(((Double) value).intValue());
			}
		}

		// A null or nil value clears the callback, so the matching event sends no message.
		if (skey == "onCollapsed") {
			if (val != null && val != LuaNil.nil) {
				onCollapsedCallback = val;
			} else {
				onCollapsedCallback = null;
			}
		}
		if (skey == "onExpanded") {
			if (val != null && val != LuaNil.nil) {
				onExpandedCallback = val;
			} else {
				onExpandedCallback = null;
			}
		}
		if (skey == "onDraggingStarted") {
			if (val != null && val != LuaNil.nil) {
				onDraggingStartedCallback = val;
			} else {
				onDraggingStartedCallback = null;
			}
		}
		if (skey == "onDismiss") {
			if (val != null && val != LuaNil.nil) {
				onDismissCallback = val;
			} else {
				onDismissCallback = null;
			}
		}
		if (skey == "onSliding") {
			if (val != null && val != LuaNil.nil) {
				onSlidingCallback = val;
			} else {
				onSlidingCallback = null;
			}
		}
		if (skey == "onShow") {
			if (val != null && val != LuaNil.nil) {
				onShowCallback = val;
			} else {
				onShowCallback = null;
			}
		}

		if (skey == "onSettled") {
			if (val != null && val != LuaNil.nil) {
				onSettledCallback = val;
			} else {
				onSettledCallback = null;
			}
		}

		// The listeners are registered again after every property change, whatever the key.
		dialog.setDismissCallback(dismissListener);
		dialog.setExpandedCallback(expandedListener);
		dialog.setCollapsedCallback(collapsedListener);
		dialog.setDraggingCallback(draggingListener);
		dialog.setSettlingCallback(settledListener);
		dialog.setSlideCallback(slidingListener);
		dialog.setShowCallback(showListener);

	}

	/**
	 * The value is truncated to int and passed to the sheet's setState. It is ignored until the
	 * sheet has been created or when it is not a number.
	 */
	public void setExpandedHeight(Object value) {

		if (created != 1)
			return;
		Object number = CommonUtil.toNumber(value, 1);
		if (number == null)
			return;
		int height = ((Double) number).intValue();
		if (dialog != null) {
			dialog.setState(height);
		}
	}

	@Override
	public Object getTable(Object key) {

		if (widgetState == STATE_NONE) {
			initialize();
		}
		return super.getTable(key);
	}

	/**
	 * Only a showing sheet is dismissed. Removing it from the current container undoes the
	 * registration made in show.
	 */
	public void hideDialog() {

		if(dialog != null && dialog.isShowing()){
			KonyMain.getActContext().beforeDialogDismiss();
			dialog.dismiss();
			if (ContainerWidget.getCurrent() != null) {
				ContainerWidget.getCurrent().unregister((ChildWidgetHandle) this);
			}
		}

	}

	private void releaseResources() {

		if (contentWidget != null) {
			contentWidget.cleanup();
		}
		if (dialog != null) {
			dialog.removeAllContent();
		}
	}

	/**
	 * Builds a message with what set to 1 and the callback as its object, and sends it to the main
	 * handler. A null callback sends nothing.
	 */
	private void sendSlidingMessage(Object callback, float progress) {

		if (callback != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = callback;

			Bundle data = new Bundle(2);
			data.putSerializable("key" + 0, progress);
			data.putSerializable("hideProgress", true);
			msg.setData(data);
			KonyMain.getActContext();
			KonyMain.getHandler().sendMessage(msg);
		}
	}

	private void sendCallbackMessage(Object callback) {
		if (callback != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = callback;

			Bundle data = new Bundle(1);
			data.putSerializable("hideProgress", true);
			msg.setData(data);
			KonyMain.getActContext();
			KonyMain.getHandler().sendMessage(msg);
		}

	}

	/**
	 * A showing sheet is hidden first and the reset is deferred to onDismissed. A sheet that is
	 * not showing is reset at once.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dismissPending = true;
			hideDialog();
		} else {
			reset();
		}
	}

	/**
	 * Clears all stored properties and releases the sheet. Returning to STATE_NONE makes the next
	 * getTable or show apply basicConfig again.
	 */
	private void reset() {
		if (this.map != null) {
			this.map.clear();
		}
		this.cleanup();
		this.widgetState = STATE_NONE;
	}

	/**
	 * A dismissal not started by dismiss() only releases the sheet and keeps the stored
	 * properties, so a later show rebuilds the same sheet.
	 */
	public void onDismissed() {
		if (dismissPending) {
			dismissPending = false;
			reset();
		} else {
			cleanup();
		}
	}
}
