/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The session, with Google Cloud Anchors in memory: hosting an anchor stores its pose under a new
 * cloud anchor id at once; resolving finds a stored id, else ends in ERROR_CLOUD_ID_NOT_FOUND.
 */
public class Session {
    private static final Map<String, Pose> cloudAnchors = new HashMap<String, Pose>();

    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }

    public Anchor hostCloudAnchor(Anchor anchor) {
        synchronized (cloudAnchors) {
            String id = "cloud-" + (cloudAnchors.size() + 1);
            cloudAnchors.put(id, anchor.getPose());
            return new Anchor(anchor.getPose(), Anchor.CloudAnchorState.SUCCESS, id);
        }
    }

    public Anchor resolveCloudAnchor(String cloudAnchorId) {
        synchronized (cloudAnchors) {
            Pose pose = cloudAnchors.get(cloudAnchorId);
            return pose != null ? new Anchor(pose, Anchor.CloudAnchorState.SUCCESS, cloudAnchorId)
                    : new Anchor(null, Anchor.CloudAnchorState.ERROR_CLOUD_ID_NOT_FOUND, cloudAnchorId);
        }
    }
}
