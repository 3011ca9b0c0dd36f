/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.core;

public class Pose {
    private final float x, y, z;

    private Pose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Pose makeTranslation(float x, float y, float z) {
        return new Pose(x, y, z);
    }

    public float tx() {
        return x;
    }

    public float ty() {
        return y;
    }

    public float tz() {
        return z;
    }
}
