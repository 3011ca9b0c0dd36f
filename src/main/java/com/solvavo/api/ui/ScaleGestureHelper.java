/*
 * Pairs a scale gesture handler with an Android ScaleGestureDetector created on the application
 * context. bindCallback copies the handler for a given widget and wraps the copy in a new helper
 * with the same mode, so each widget gets its own detector.
 */
package com.solvavo.api.ui;

import android.view.ScaleGestureDetector;

import com.solvavo.android.KonyMain;

import app.core.ScaleGestureHandler;

public class ScaleGestureHelper {

	public int mode;
	public ScaleGestureHandler listener;
	public ScaleGestureDetector gestureDetector;
	
	ScaleGestureHelper(int mode, ScaleGestureHandler handler) {
		this.mode = mode;
		this.listener = handler;
		createDetector(handler);
	}
	
	private void createDetector(ScaleGestureHandler handler) {
		gestureDetector = new ScaleGestureDetector(KonyMain.getAppContext(), handler);
	}
	
	public ScaleGestureHelper bindCallback(GestureWidgetGroup widget) {
		ScaleGestureHandler handler = this.listener.copyFor(widget);
		return new ScaleGestureHelper(mode, handler);
	}
	
	public void setListener(ScaleGestureHandler.GestureHost owner) {
		this.listener.setHost(owner);
	}
}
