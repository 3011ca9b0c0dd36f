package com.solvavo.api.ui;

/**
 * Starts a widget's animation on the root's next frame: the pre-draw listener waits until the
 * root view is built and then runs the animation once.
 */
class AnimationTask implements Runnable {
	final AppRoot appRoot;
	final LuaWidget widget;
	final Object args;

	AnimationTask(AppRoot appRoot, LuaWidget widget, Object args) {
		this.appRoot = appRoot;
		this.widget = widget;
		this.args = args;
	}

	@Override
	public void run() {
		appRoot.rootView.getViewTreeObserver().addOnPreDrawListener(new AnimationPreDrawListener(this));
		appRoot.rootView.invalidate();
	}
}
