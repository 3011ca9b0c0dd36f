/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.core;

public class Anchor {
    public enum CloudAnchorState {
        NONE, TASK_IN_PROGRESS, SUCCESS, ERROR_INTERNAL, ERROR_NOT_AUTHORIZED, ERROR_SERVICE_UNAVAILABLE,
        ERROR_CLOUD_ID_NOT_FOUND;

        public boolean isError() {
            return name().startsWith("ERROR");
        }
    }

    private final Pose pose;
    private CloudAnchorState cloudState = CloudAnchorState.NONE;
    private String cloudId;

    public Anchor(Pose pose) {
        this.pose = pose;
    }

    Anchor(Pose pose, CloudAnchorState cloudState, String cloudId) {
        this.pose = pose;
        this.cloudState = cloudState;
        this.cloudId = cloudId;
    }

    public Pose getPose() {
        return pose;
    }

    public CloudAnchorState getCloudAnchorState() {
        return cloudState;
    }

    public String getCloudAnchorId() {
        return cloudId;
    }

    public void detach() {
    }
}
