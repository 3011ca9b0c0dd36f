/*
 * Shows a back camera's preview on this surface and, while detection is on, passes each NV21
 * preview frame to an ImageClassifier. The surface callbacks drive the lifecycle. surfaceCreated
 * checks or requests camera permission and opens the camera, surfaceChanged records the surface
 * size and configures and starts the preview, and surfaceDestroyed releases the camera.
 * configureAndStartPreview picks a preview size close to the surface's aspect ratio, sets focus,
 * rotation and format, and queues one callback buffer that each frame callback hands back. Errors
 * while opening or configuring go to the FailureListener as codes and release the camera.
 */
package app.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.util.List;

/**
 * Acts as its own SurfaceHolder callback, registered in configureHolder from the constructor.
 */
public class MlCameraView extends SurfaceView implements SurfaceHolder.Callback, LabeledComponent {
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Read on every preview frame; while false, frames go straight back to the camera
     * unclassified.
     */
    private boolean detecting = false;
    /**
     * Set by openCamera and read by getDisplayOrientation for the camera's mounting angle.
     */
    private int cameraId = -1; // -1 when no matching camera was found

    /**
     * Both are optional: with no classifier, frames are only recycled, and with no listener,
     * failures are only logged.
     */
    private ImageClassifier imageClassifier;
    private FailureListener failureListener;
    /**
     * True between surfaceCreated and surfaceDestroyed; the permission callback uses it to choose
     * between opening now and waiting for the surface.
     */
    private boolean surfaceAvailable = false;
    /**
     * Lets configureAndStartPreview stop a running preview before it applies parameters, and lets
     * releaseCamera stop the preview only when one is running.
     */
    private boolean previewStarted = false;
    /**
     * Stays true after a release, so surfaceChanged can reopen the camera on its own.
     */
    private boolean permissionGranted = false;
    private static String TAG = "KonyMLCamera";
    public final static int INITIAL_VALUE = 0;

    /**
     * Last size from surfaceChanged, zeroed by releaseCamera; selectPreviewSize matches preview
     * sizes against it.
     */
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Must be set before frames arrive, since the frame callback passes its width and height to
     * the classifier.
     */
    Camera.Size previewSize;
    /**
     * Implement this callback to receive callbacks regarding the failures while using mlCamera.
     */
    public interface FailureListener extends CameraErrorHandler {


    }

    /**
     * Registered with setPreviewCallbackWithBuffer, so frames are delivered only into buffers
     * queued with addCallbackBuffer.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if(detecting) {
                if(imageClassifier!=null) {
                    imageClassifier.classifyFrame(data,ImageFormat.NV21,previewSize.width,previewSize.height);
                }
            }
            // Re-queuing the buffer after every frame, classified or not, keeps the single buffer
            // circulating; without it, frame delivery stops after the first frame.
            MlCameraView.this.camera.addCallbackBuffer(data);
        }
    };


    public MlCameraView(Context context) {
        super(context);
        configureHolder();
    }

    /**
     * Sets up the surface holder.
     */
    public void configureHolder() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setSizeFromLayout();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        KonyApplication.getLogger().log(0,TAG,"surfaceCreated called");
        surfaceAvailable = true;
        /* Check Camera Permission */
        if (RuntimePermissions.checkPermission(4) == 50002) {
            permissionGranted = true;
            openCamera();
        } else {
            /* Request for Camera Permission */
            RuntimePermissions.ResultCallback2 resultCallback2 = new RuntimePermissions.ResultCallback2() {
                @Override
                public void onResult(int requestCode) {
                    KonyLogger logger = KonyApplication.getLogger();
                    logger.log(0, TAG, "onPermissionsResult called");

                    // Uses the same 50002 test as the check above; any other result sends failure
                    // code 50001 to the listener.
                    if(requestCode == 50002) {
                        permissionGranted = true;
                        logger.log(0, TAG, "isSurfaceViewAvailable = " + surfaceAvailable);
                        // surfaceChanged may already have run with no camera while the request was
                        // pending, so the camera is opened and previewed here. Without a surface,
                        // the view re-registers for callbacks instead.
                        if(surfaceAvailable) {
                        	openCamera();
                            configureAndStartPreview();
                        }

                        else {
                            surfaceHolder.addCallback(MlCameraView.this);
                        }
                    } else {
                        logger.log(0, TAG, "PERMISSION_DENIED Error");
                        if(failureListener != null) {
                            CameraErrorHandler cameraErrorHandler = (CameraErrorHandler) failureListener;
                            cameraErrorHandler.onFailure(50001);
                        }
                    }
                }
            };
            RuntimePermissions.requestPermission(4,resultCallback2);
        }
    }

    

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KonyApplication.getLogger().log(0,TAG,"surfaceChanged called : width = "+ width +"height = "+height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        // Reopens a camera that was released while the surface stayed alive, such as after
        // handleOrientationChange.
        if(camera == null && permissionGranted == true) {
            openCamera();
        }

        // Returns early when no camera is open.
        configureAndStartPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        KonyApplication.getLogger().log(0,TAG,"surfaceDestroyed called ");
        surfaceAvailable =false;
        releaseCamera();
    }

    /**
     * Opens the Camera Device and sets the Preview Display
     *
     * @return True if camera is opened successfully, else False
     */
    public boolean openCamera() {
        KonyApplication.getLogger().log(0,TAG,"openCameraAndSetPreviewDisplay called");
        // Only back-facing cameras are searched; if none exists, this returns false without
        // notifying the listener.
        cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        if(cameraId == -1) {
            return false;
        }

        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable; that
            // case is reported as code 3.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            KonyApplication.getLogger().log(0,TAG,"Exception:" + e.toString());
            if (failureListener != null) {
                CameraErrorHandler cameraErrorHandler = (CameraErrorHandler) failureListener;
                cameraErrorHandler.onFailure(3);
            }
            return false;
        }
        if (camera != null) {
            try {
                // The holder must be attached for startPreview to draw here; on failure, the
                // just-opened camera is released rather than held.
                camera.setPreviewDisplay(getHolder());
            } catch (Exception e) {
                KonyApplication.getLogger().log(0,TAG,"Exception:" + e.toString());
                if (failureListener != null) {
                    CameraErrorHandler cameraErrorHandler = (CameraErrorHandler) failureListener;
                    cameraErrorHandler.onFailure(3);
                }
                releaseCamera();
                return false;
            }
        }

        return true;
    }


    /**
     * @param cameraFacing Back camera or Front camera
     * @return cameraId of the camera
     */
    private static int findCameraId(int cameraFacing) {
        // Checks cameras in index order and returns the first whose facing matches, or -1 when
        // none does.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the ImageClassifier Implementation class object.
     * The ImageClassifier interface is implemented and used when an image needs to be detected.
     */
    public void setImageClassifier(final ImageClassifier imageClassifier) {
        KonyApplication.getLogger().log(0,TAG,"setKonyImageClassifier called");
        this.imageClassifier = imageClassifier;
    }

    /**
     * Sets the instance of the callback,reports the failures.
     *
     * @param listener Listener object of FailureListener interface
     */
    public void setFailureListener(final FailureListener listener) {
        KonyApplication.getLogger().log(0,TAG,"setOnMLCameraFailureListener called");
        this.failureListener = listener;
    }

    /**
     * Starts detection of an objects.
     */
    public void startDetection() {
        KonyApplication.getLogger().log(0,TAG,"startDetection called");
        // Takes effect from the next preview frame; the camera itself is not touched.
        detecting = true;
    }

    /**
     * Stops detection of an objects.
     */
    public void stopDetection() {
        KonyApplication.getLogger().log(0,TAG,"stopDetection called");
        detecting = false;
    }

    /**
     * Sets proper Camera parameters and starts the preview
     */
    public void configureAndStartPreview() {
        KonyApplication.getLogger().log(0,TAG,"setCameraParametersAndStartPreview called");

        // Nothing can be configured before openCamera succeeds; later surface callbacks call this
        // again.
        if (camera == null) {
            KonyApplication.getLogger().log(0,TAG,"mCamera is null");
            return;
        }

        try {
            Camera.Parameters cameraParameters = camera.getParameters();

            // set the preview size
            previewSize = selectPreviewSize(surfaceWidth, surfaceHeight);
            // When no size is chosen, the camera keeps its current preview size, which is read
            // back below so the buffer and the classifier still get real dimensions.
            if (previewSize != null) {
                cameraParameters.setPreviewSize(
                        previewSize.width, previewSize.height);
            }

            // set the focus mode
            List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the camera lists it; otherwise the default
            // focus mode stays.
            if (supportedFocusModes != null && supportedFocusModes
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // set the rotation
            int rotation = getDisplayOrientation();
            // A value of -1 means no activity was available, so rotation is left as it was.
            if (rotation != -1) {
                camera.setDisplayOrientation(rotation);
                cameraParameters.setRotation(rotation);
            }

            // set preview format and callback
            cameraParameters.setPreviewFormat(ImageFormat.NV21);
            camera.setPreviewCallbackWithBuffer(previewCallback);
            // add a byte array buffer
            if (previewSize == null) {
                previewSize = camera.getParameters().getPreviewSize();
            }
            // Queues one buffer sized for a single NV21 frame at the preview size; the frame
            // callback re-queues it after each frame.
            camera.addCallbackBuffer(createPreviewBuffer(previewSize));


            // A running preview is stopped before the new parameters, such as preview size, are
            // applied, and then restarted.
            if (previewStarted) {
                camera.stopPreview();
            }
            camera.setParameters(cameraParameters);
            camera.startPreview();
            previewStarted  = true;

        }
        catch (Exception e) {
            // Any configuration error reports code 3 and releases the camera; a later
            // surfaceChanged reopens it if permission is held.
            KonyApplication.getLogger().log(2,TAG, e.toString());
            if (failureListener != null) {
                CameraErrorHandler cameraErrorHandler = (CameraErrorHandler) failureListener;
                cameraErrorHandler.onFailure(3);
            }
            releaseCamera();
        }
    }

    void setViewVisibility(int visibility){
        setVisibility(visibility);
    }



    /**
     * Determines the correct orientation of the device in relation to the way it's being used.
     * As per Camera Documentation suggestions, matching code has been used.
     *
     * @return display orientation
     */
    public int getDisplayOrientation() {

        // Stays -1 when no activity is available, and callers then skip rotation.
        int result = -1;
        AppCompatActivity activity = KonyMain.getActContext();

        if (activity != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            // Converts the display rotation constant to degrees; an unlisted value leaves 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            // Example: a back camera at 90 with the display at 270 gives (90 - 270 + 360) % 360 =
            // 180. A front camera at 270 with the display at 0 gives 270, mirrored to (360 - 270)
            // % 360 = 90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360; // compensate the mirror
            } else { // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
        }
        return result;
    }

    /**
     * Selects the best match for supported camera preview sizes basing on a predefined aspect ratio
     *
     * @param width predefined width
     * @param height predefined height
     * @return Size
     */
    private Camera.Size selectPreviewSize(int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;

        Camera.Size optimalSize = null;
        double minDifference = Double.MAX_VALUE;

        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        KonyApplication.getLogger().log(0,TAG,"Previewsize list");
        for (Camera.Size s : previewSizes ) {
            KonyApplication.getLogger().log(0,TAG,s.width +" x "+s.height);
        }
        // Orders the surface sides to match the first supported size: if it is wider than tall,
        // the larger side becomes the width, otherwise the smaller. Example: a 1080x1920 surface
        // with 1920x1080 listed first gives width 1920 and height 1080.
        int orientationSensitiveWidth = previewSizes.get(0).width > previewSizes.get(0).height ?
                width < height ? height : width :
                width > height ? height : width;
        int orientationSensitiveheight = previewSizes.get(0).width > previewSizes.get(0).height ?
                width < height ? width : height :
                width > height ? width : height;

        double targetRatio = (double) orientationSensitiveWidth / orientationSensitiveheight;

        // First pass: among sizes within 0.1 of the target ratio, keep the one whose height is
        // nearest the target height, with the earliest winning ties. Example: with a 1920x1080
        // target, the sizes 1920x1080 and 1280x720 both match the ratio 1.778, and 1920x1080 wins
        // with a height difference of 0.
        for (Camera.Size size : previewSizes) {
            double aspectRatio = (double) size.width / size.height;
            if (Math.abs(aspectRatio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - orientationSensitiveheight) < minDifference) {
                optimalSize = size;
                minDifference = Math.abs(size.height - orientationSensitiveheight);
            }

        }

        // Fallback when no size fits the ratio: among sizes no larger than the target in either
        // dimension, take the nearest by distance. Example: for a 1000x600 target, 800x600
        // (distance 200) beats 640x480 (about 379), and 1280x720 is skipped; the result stays null
        // if every size is larger.
        if (optimalSize == null) {
            KonyApplication.getLogger().log(0,TAG,"optimalSize = null");
            minDifference = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (size.width <= orientationSensitiveWidth && size.height <= orientationSensitiveheight) {
                    double dist = Math.hypot(size.height - orientationSensitiveheight, size.width - orientationSensitiveWidth);
                    if (dist < minDifference) {
                        optimalSize = size;
                        minDifference = dist;
                    }
                }
            }
        }

        if (optimalSize != null) {
            KonyApplication.getLogger().log(0,TAG,"selected PreviewSize = "+optimalSize.width +" x "+optimalSize.height);

        }

        return optimalSize;
    }

    /**
     * Calculates size of the preview frame in bytes, considering the format and preview size,
     * plus one extra byte.
     *
     * @return byte[] with the size of the frame
     */
    private byte[] createPreviewBuffer(Camera.Size previewSize) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        // The long product avoids int overflow. Example: NV21 uses 12 bits per pixel, so 1920x1080
        // needs 24883200 bits, which is 3110400 bytes, and the buffer is 3110401.
        long sizeInBits = (long) previewSize.height * previewSize.width * bitsPerPixel;
        int bufferSize = (int) Math.ceil(sizeInBits / 8.0) + 1;
        byte[] byteArray = new byte[bufferSize];

        return byteArray;
    }

    /**
     * Used when Orientation Change happens
     *
     */
    public void handleOrientationChange() {
        KonyApplication.getLogger().log(0, TAG, "handleOrientationChange is called");
        // Only releases the camera; a later surfaceChanged with permission held reopens it and
        // recomputes size and rotation.
        releaseCamera();
    }

    /**
     * Releases the Camera resource
     */
    public void releaseCamera() {
        KonyApplication.getLogger().log(0, TAG, "releaseCameraResource() called ");
        if (camera != null) {
            if (previewStarted) {
                camera.stopPreview();
                previewStarted = false;
            }
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        // The recorded surface size is cleared along with the camera, so it is set again by the
        // next surfaceChanged.
        surfaceWidth = 0;
        surfaceHeight = 0;

    }

    @Override
    public String getLabel() {
        // The label is the logging tag.
        return TAG;
    }

    public void close() {
        // Keeps the surface and permission flags, so the camera can be reopened by later surface
        // callbacks.
        releaseCamera();
    }
}
