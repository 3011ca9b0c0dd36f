package com.solvavo.api.ui;

/**
 * Runs when the animation an AnimationStartTask started has ended: the widget is no longer
 * pending in its root.
 */
class AnimationEndCallback implements Runnable {
	final AnimationStartTask task;

	AnimationEndCallback(AnimationStartTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		int index = task.appRoot.indexOf(task.widget);
		if (index != -1) {
			task.appRoot.onAnimationEnded(index);
		}
	}
}
