/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.sceneform;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class Scene extends Node {
    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private final List<OnPeekTouchListener> peekListeners = new ArrayList<OnPeekTouchListener>();

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        peekListeners.add(listener);
    }

    /** Passes a touch that hit no node to the listeners. */
    public void dispatchPeekTouch(MotionEvent event) {
        for (OnPeekTouchListener l : peekListeners) {
            l.onPeekTouch(new HitTestResult(), event);
        }
    }
}
