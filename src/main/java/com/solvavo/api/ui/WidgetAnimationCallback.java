package com.solvavo.api.ui;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * Runs when the first half of a WidgetAnimationTask has ended: the second widget (widgetObj) is
 * animated on the root's next frame, and the ended callback the task held back is queued to the
 * script.
 */
class WidgetAnimationCallback implements Runnable {
	final WidgetAnimationTask task;
	final LuaTable finalCallbacks;

	WidgetAnimationCallback(WidgetAnimationTask task, LuaTable finalCallbacks) {
		this.task = task;
		this.finalCallbacks = finalCallbacks;
	}

	@Override
	public void run() {
		if (task.widgetObj instanceof LuaWidget && task.appRoot.rootView != null) {
			task.appRoot.rootView.getViewTreeObserver().addOnPreDrawListener(new WidgetAnimationPreDrawListener(this));
			task.appRoot.rootView.invalidate();
		}
		Object ended = finalCallbacks.getTable(LuaWidget.ATTR_WIDGET_ANIM_ENDED);
		if (ended instanceof Function) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = ended;
			Bundle data = new Bundle(1);
			data.putSerializable("key0", task.widget);
			msg.setData(data);
			KonyMain.getHandler().sendMessage(msg);
		}
	}
}
