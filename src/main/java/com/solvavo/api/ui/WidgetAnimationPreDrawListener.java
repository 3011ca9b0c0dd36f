/*
 * Pre-draw hook that starts a WidgetAnimationTask's animation on its widget object with no
 * callback and a true flag, then unregisters itself; in the backup state it stays registered, and
 * each call cancels that frame's drawing.
 */
package com.solvavo.api.ui;

import android.view.ViewTreeObserver;

import com.solvavo.vm.LuaTable;

class WidgetAnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final WidgetAnimationCallback callback;

	WidgetAnimationPreDrawListener(WidgetAnimationCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onPreDraw() {
		if (this.callback.task.appRoot.state == LuaWidget.KONY_WIDGET_BACKUP) {
			return false;
		}
		((LuaWidget) callback.task.widgetObj).setAnimationNow((LuaTable)this.callback.task.animation, null, true);
		callback.task.appRoot.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
