/*
 * Stand-in for CameraX (androidx.camera, served only from Google's repository, not Maven Central).
 * This machine has no camera: binding succeeds, the preview stays empty and no frame is analysed.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    /** Where the preview draws; the stand-in draws nothing. */
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
