/*
 * Stand-in for CameraX (androidx.camera, served only from Google's repository, not Maven Central).
 * This machine has no camera: binding succeeds, the preview stays empty and no frame is analysed.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
