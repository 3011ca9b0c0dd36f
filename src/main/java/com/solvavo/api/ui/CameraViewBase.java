package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.util.List;

/**
 * Base of the camera widgets' views: the preview surface of an android.hardware.Camera, shown in
 * previewContainer inside rootLayout beside the subclass's controls. The surface callbacks open
 * the camera (surfaceCreated), size the preview (surfaceChanged, through the subclass's
 * setupPreview) and close it (surfaceDestroyed). The owner widget sets the listeners: captureListener
 * and resultCallback hear the result, errorListener the failures.
 */
public abstract class CameraViewBase extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "KonyCameraView";

    /** The flash mode of the first camera seen, which flash setting 4 restores. */
    public static String defaultFlashMode = null;

    protected Camera camera;
    protected Camera.Parameters cameraParameters;
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    protected LinearLayout rootLayout;
    protected LinearLayout.LayoutParams rootLayoutParams;
    protected FrameLayout previewContainer;
    protected LinearLayout.LayoutParams previewContainerParams;
    protected FrameLayout.LayoutParams previewParams;
    /** A view the script lays over the preview, or null. */
    protected View overlayView;
    protected Skin skin;
    protected Skin focusSkin;
    protected Drawable defaultButtonBackground;

    protected int surfaceWidth;
    protected int surfaceHeight;
    /** The orientation asked of the Activity while the camera shows (-1: none). */
    protected int requestedOrientation = -1;
    /** The display rotation the preview orientation was last set for (-1: not yet). */
    protected int displayRotation = -1;
    /** 1 torch, 2 auto, 3 off, 4 the camera's own default; -1 leaves the flash alone. */
    protected int flashSetting = -1;
    protected int focusMode = 1;
    /** 1: the media store, 2: a file of the app's own. */
    protected int storageType = 2;

    protected boolean zoomEnabled = false;
    protected boolean zoomSupported = false;
    protected int initialZoom = 0;
    protected int maxZoom = 0;
    protected int minCircleSize = 40;
    protected int maxCircleSize = 0;
    protected int circleSize = 0;

    protected boolean previewing = false;
    protected boolean layoutInitialized = false;
    protected boolean controlsHidden = false;

    protected Object captureHandler;
    protected Object captureListener;
    protected Object captureResult;
    protected Object resultCallback;
    protected Object errorListener;

    public CameraViewBase(Context context) {
        super(context);
        getHolder().addCallback(this);
        rootLayout = new LinearLayout(context);
        rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewContainer = new FrameLayout(context);
        previewContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Builds rootLayout: the preview and the subclass's controls. */
    public abstract void initLayout();

    /** Sizes and starts the preview of the open camera. */
    public abstract void setupPreview();

    /** Lays the controls out for the orientation the script asked for. */
    public abstract void applyOrientation(int orientation);

    /** Puts the view back to its defaults for the next use. */
    public abstract void reset();

    public abstract void setControlsHidden(boolean hidden);

    public abstract void updateCaption(String caption);

    public abstract String getWidgetName();

    /** Takes the picture (or recording) the widget is for. */
    public abstract void capture();

    /** The focus mode the script sets ("focusMode" of the table). */
    public abstract void setFocusMode(LuaTable table);

    /** Sets cameraParameters' focus mode from focusMode. */
    public abstract void configureFocusMode();

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;
        setupPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    /** Opens the camera cameraId and shows its preview on the surface; a failure leaves camera null. */
    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameraId);
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                Camera.Parameters params = camera.getParameters();
                zoomSupported = params.isZoomSupported();
                maxZoom = params.getMaxZoom();
            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(0, TAG, "cannot open camera " + cameraId + ": " + e);
            closeCamera();
        }
    }

    /** Stops the preview and lets the camera go. */
    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /** The display turned: the preview follows it at the next setupPreview. */
    public void onDisplayRotated(int rotation) {
        displayRotation = -1;
        if (camera != null && !previewing) {
            setupPreview();
        }
    }

    /** Starts the preview again, with the current settings. */
    public void refresh() {
        if (camera != null) {
            camera.stopPreview();
            previewing = false;
            setupPreview();
        }
    }

    /** Back to the preview after a capture: the controls come back with it. */
    public void restoreState() {
        if (camera != null) {
            previewing = false;
            setupPreview();
        }
    }

    /** Clears the containers, so that initLayout starts from empty ones. */
    public void initHeader() {
        rootLayout.removeAllViews();
        previewContainer.removeAllViews();
    }

    /** Writes flashSetting into cameraParameters (a mode the camera lacks is left out). */
    public void applyFlashSetting() {
        if (cameraParameters == null) {
            return;
        }
        String mode;
        switch (flashSetting) {
            case 1:
                mode = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            case 2:
                mode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case 3:
                mode = Camera.Parameters.FLASH_MODE_OFF;
                break;
            case -1:
                return;
            default:
                mode = defaultFlashMode;
                break;
        }
        List<String> supported = cameraParameters.getSupportedFlashModes();
        if (mode != null && supported != null && supported.contains(mode)) {
            cameraParameters.setFlashMode(mode);
        }
    }

    /**
     * The supported size closest to the surface's height among those within 10 % of the aspect
     * ratio; when none is, the one closest in height.
     */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, double targetRatio, int w, int h) {
        if (sizes == null) {
            return null;
        }
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = Math.min(w, h);
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimal;
    }

    /**
     * The rotation the preview needs for the display's rotation (stored in displayRotation), or
     * -1 when there is no Activity.
     */
    public int getDisplayOrientation() {
        AppCompatActivity activity = KonyMain.getActContext();
        if (activity == null) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (displayRotation) {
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
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Closes the camera and empties the layout. */
    public void destroy() {
        closeCamera();
        rootLayout.removeAllViews();
        previewContainer.removeAllViews();
        layoutInitialized = false;
    }
}
