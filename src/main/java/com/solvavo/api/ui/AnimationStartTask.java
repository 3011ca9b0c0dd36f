/*
 * Records the widget's position in the app root's pending indices, when the root finds it, then
 * starts the widget's animation at once with an end callback tied to this task.
 */
package com.solvavo.api.ui;

import com.solvavo.vm.LuaTable;

class AnimationStartTask implements Runnable {

	final Object animation;
	final LuaWidget widget;
	final AppRoot appRoot;

	AnimationStartTask(AppRoot appRoot, LuaWidget widget, Object animation) {
		this.appRoot = appRoot;
		this.widget = widget;
		this.animation = animation;
	}

	@Override
	public void run() {
		int index = appRoot.indexOf(widget);
		// A -1 result is skipped, so only a found position is added.
		if (index != -1) {
			appRoot.pendingIndices.add(index);
		}
		widget.setAnimationNow((LuaTable) animation, new AnimationEndCallback(this));
	}
}
