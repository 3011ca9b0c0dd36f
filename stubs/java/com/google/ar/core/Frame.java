/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.core;

import java.util.Collection;
import java.util.Collections;

public class Frame {
    /** No camera frame arrives here, so nothing was updated. */
    public <T> Collection<T> getUpdatedTrackables(Class<T> type) {
        return Collections.emptyList();
    }
}
