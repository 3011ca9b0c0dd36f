/*
 * Starts a task's widget animation on the next pre-draw pass, with no end callback, and then
 * unregisters itself; returning false cancels that frame's drawing.
 */
package com.solvavo.api.ui;

import android.view.ViewTreeObserver;

import com.solvavo.vm.LuaTable;

class AnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final AnimationTask task;

	AnimationPreDrawListener(AnimationTask task) {
		this.task = task;
	}

	@Override
	public boolean onPreDraw() {
		// In the backup state the listener stays registered, so the start is retried on a later
		// frame.
		if (task.appRoot.state == LuaWidget.KONY_WIDGET_BACKUP) {
			return false;
		}
		task.widget.setAnimationNow((LuaTable) task.args, null);
		task.appRoot.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
