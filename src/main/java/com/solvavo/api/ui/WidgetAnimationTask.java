/*
 * Starts a widget animation after editing its table in place: the duration is halved, and the
 * ended handler is taken out of the table's callbacks into a separate table. Both the edited
 * animation and that table then go to setAnimationNow through a WidgetAnimationCallback that keeps
 * this task.
 */
package com.solvavo.api.ui;

import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

class WidgetAnimationTask implements Runnable {

	final Object widgetObj;
	final Object animation;
	final LuaWidget widget;
	final int index;
	final AppRoot appRoot;

	WidgetAnimationTask(AppRoot appRoot, Object animation, LuaWidget widget, Object widgetObj, int index) {
		this.appRoot = appRoot;
		this.animation = animation;
		this.widget = widget;
		this.widgetObj = widgetObj;
		this.index = index;
	}

	@Override
	public void run() {
		// e.g. a duration of 0.6 becomes 0.3; because the caller's table is changed, running the
		// task twice quarters it.
		Object _value = CommonUtil.convertToType(((LuaTable) animation).getTable(LuaWidget.ATTR_WIDGET_ANIM_DURATION), 1);
		if (_value != null && _value != LuaNil.nil) {
			double duration = (Double) _value;
			duration = duration / 2;
			((LuaTable) animation).setTable(LuaWidget.ATTR_WIDGET_ANIM_DURATION, duration);
		}
		// The ended entry is cleared from the table's callbacks, so setAnimationNow no longer sees
		// it there; finalCallbacks keeps it for WidgetAnimationCallback.
		LuaTable finalCallbacks = new LuaTable();
		_value = ((LuaTable) animation).getTable(LuaWidget.ATTR_WIDGET_ANIM_CALLBACKS);
		if (_value != null && _value != LuaNil.nil) {
			finalCallbacks.setTable(LuaWidget.ATTR_WIDGET_ANIM_ENDED, ((LuaTable) _value).getTable(LuaWidget.ATTR_WIDGET_ANIM_ENDED));
			((LuaTable) _value).setTable(LuaWidget.ATTR_WIDGET_ANIM_ENDED, LuaNil.nil);
		}
		widget.setAnimationNow((LuaTable) animation, new WidgetAnimationCallback(this, finalCallbacks));
	}
}
