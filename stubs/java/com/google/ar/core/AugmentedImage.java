/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.core;

public class AugmentedImage {
    public enum TrackingMethod {
        NOT_TRACKING, FULL_TRACKING, LAST_KNOWN_POSE
    }

    private final String name;
    private final float extentX;
    private final float extentZ;

    public AugmentedImage(String name, float extentX, float extentZ) {
        this.name = name;
        this.extentX = extentX;
        this.extentZ = extentZ;
    }

    public String getName() {
        return name;
    }

    public float getExtentX() {
        return extentX;
    }

    public float getExtentZ() {
        return extentZ;
    }

    public Pose getCenterPose() {
        return Pose.makeTranslation(0, 0, 0);
    }

    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }

    public TrackingState getTrackingState() {
        return TrackingState.STOPPED;
    }

    public TrackingMethod getTrackingMethod() {
        return TrackingMethod.NOT_TRACKING;
    }
}
