package app.core;

/**
 * Told when the camera of a camera widget fails; the code says why.
 */
public interface CameraErrorHandler {
	void onFailure(int errorCode);
}
