/*
 * Shows a camera preview and records video from it with MediaRecorder. A record button and an
 * elapsed-time label sit below or beside the preview. The surface callbacks drive the lifecycle:
 * creation enables the orientation listener, and setupPreview fetches the recording profile, sizes
 * the preview, applies focus, flash, zoom and stabilization, and then starts the preview. The
 * record button or startVideoCapture calls prepareRecorder, which unlocks the camera and builds a
 * recorder from that profile, so setupPreview must have run first. Stopping saves the file as a
 * file URI or a MediaStore row and resets shared state. Every failure goes through
 * onRecordingError.
 */
package com.solvavo.api.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.BitmapUtil;

public class VideoCameraView extends CameraViewBase {

    /**
     * Rewritten by prepareRecorder for each recording from the profile's file format, and read by
     * saveRecordedVideo when it fills the MediaStore row.
     */
    private String mimeType = "video/mp4";
    /**
     * Passed as the quality argument to CamcorderProfile.get; a value this camera cannot deliver
     * makes configurePreviewSize close the camera.
     */
    private int quality = 1;
    /**
     * Milliseconds; only values above zero reach the recorder, so the default -1 sets no limit.
     */
    private int maxDuration = -1;

    private int backgroundColor = Color.YELLOW;
    private LinearLayout buttonRow;
    private LinearLayout.LayoutParams buttonRowParams;
    private LabelView timerView;
    private ActionButton recordButton;
    private DimenUtil timerIcon;
    private Drawable timerBackground;
    private Timer timer;
    private LinearLayout.LayoutParams recordParams;
    private LinearLayout.LayoutParams timerParams;
    /**
     * Alignment passed with the accessibility label on every timer tick; setTimerFormat sets it
     * and reset restores 1.
     */
    private int timerGravity = 1;
    private String recordLabel;
    /**
     * When non-null, each tick wraps the spoken time with this table's label and hint through
     * buildAccessibleLabel.
     */
    private LuaTable accessibilityTable;
    private MediaRecorder mediaRecorder;
    private boolean videoStabilization;
    private File outputFile;
    /**
     * Becomes true only after MediaRecorder.start and startTimer succeed; while it is set,
     * setupPreview and refresh leave the camera alone.
     */
    private boolean recording;
    /**
     * Filled by configurePreviewSize; prepareRecorder and saveRecordedVideo read its frame size
     * and format, so it must be fetched before recording.
     */
    private CamcorderProfile recordProfile;
    private String caption;
    /**
     * Last device angle after rounding to 0, 90, 180, 270 or 360; -1 forces the next sensor event
     * to recompute the hint.
     */
    private int lastOrientation = -1;
    /**
     * Degrees handed to setOrientationHint, kept current by the orientation listener until
     * recording starts.
     */
    private int orientationHint;
    private CameraOrientationListener orientationListener;
    private DimenUtil recordingIcon;
    private DimenUtil idleIcon;

    public VideoCameraView(Context context) {
        super(context);
        captureHandler = null;
        buttonRow = new LinearLayout(context);
        buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        recordButton = new ActionButton(context, 0);
        timerView = new LabelView(context);
        timerView.setText("00:00:00");
        timerBackground = createPaintDrawable(backgroundColor);
        timerView.setBackgroundDrawable(timerBackground);

        // Created only on OS version 9 and above; every later use checks it for null.
        if (KonyMain.osVersion >= 9) {
            orientationListener = new CameraOrientationListener(context);
        }
    }

    /**
     * Create PaintDrawable with given color.
     */
    private Drawable createPaintDrawable(int color) {
        return new PaintDrawable(color);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        KonyApplication.getLogger().log(0, "KonyVideoCamera", " surfaceCreated called ");
        super.surfaceCreated(holder);
        Activity resumedAct = KonyMain.getActContext();
        if (resumedAct != null) {
            // -1 means no orientation lock was chosen by applyOrientation since the last reset.
            if (requestedOrientation != -1) {
                resumedAct.setRequestedOrientation(requestedOrientation);
            }
        }
        if (null != orientationListener) {
            orientationListener.enable();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        KonyApplication.getLogger().log(0, "KonyVideoCamera", "surfaceChanged called ");
        super.surfaceChanged(holder, format, w, h);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        KonyApplication.getLogger().log(0, "KonyVideoCamera", " surfaceDestroyed called ");

        // Stops and saves any recording in progress before the surface goes away, then releases
        // the recorder and disables the button.
        stopVideoCapture();
        resetRecordingState();
    }

    @Override
    public void onDisplayRotated(int rotation) {
        super.onDisplayRotated(rotation);
        // The next sensor event then recomputes orientationHint even if the rounded angle has not
        // changed.
        lastOrientation = -1;
    }

    @Override
    public void setupPreview() {

        // Nothing is reconfigured while recording, because the camera is then unlocked and handed
        // to the MediaRecorder.
        if ((camera != null) && !recording) {

            cameraParameters = camera.getParameters();
            configurePreviewSize();
            // configurePreviewSize closes the camera when the recording profile cannot be fetched,
            // so the camera is checked again.
            if (camera == null)
                return;

            configureFocusMode();

            // Static and set only once, so it holds the first camera's flash mode for all
            // instances.
            if (CameraViewBase.defaultFlashMode == null) {
                CameraViewBase.defaultFlashMode = cameraParameters.getFlashMode();
            }

            if (flashSetting != -1) {
                applyFlashSetting();
            }

            if (zoomEnabled && zoomSupported) {
                // Circle size is derived from the smaller surface side and the initial zoom step
                maxCircleSize = Math.min(surfaceWidth, surfaceHeight);
                // Example: a 1080x1920 surface with minCircleSize 40 gives (1080 - 40) / 2 = 520;
                // stepth is 480, and initialZoom 5 of maxZoom 10 gives a circle of 40 + 2400 / 10
                // = 280.
                maxCircleSize = (maxCircleSize - minCircleSize) / 2;
                float stepth = maxCircleSize - minCircleSize;
                circleSize = (int) (minCircleSize + (initialZoom * stepth) / (maxZoom - 0));
                KonyApplication.getLogger().log(0, "KonyVideoCamera", "Surface changed : width = " + surfaceWidth + " height = " + surfaceHeight + "  mCircleSize = " + circleSize + "  mMaxZoom = " + maxZoom + "  initialZoom = " + initialZoom);

            }

            if (KonyMain.osVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // Video stabilization is available from API level 15
                if (cameraParameters.isVideoStabilizationSupported()) {
                    cameraParameters.setVideoStabilization(videoStabilization);
                } else {
                    KonyApplication.getLogger().log(0, "KonyVideoCamera", "VideoStabilization is not supported ");
                }
            } else
                KonyApplication.getLogger().log(0, "KonyVideoCamera", "Vidoe stabilization property is supported from API level " + Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 +
                        ",current device OS version is " + KonyMain.osVersion + "so videoStabilization is ignored");

            if (previewing) {
                //Stop the preview before we change the parameters
                camera.stopPreview();
            }

            // The display orientation is reapplied only when the current rotation differs from the
            // stored displayRotation; getDisplayOrientation returns -1 when there is nothing to
            // apply.
            if (KonyMain.osVersion >= 9) {
                AppCompatActivity ctx = KonyMain.getActContext();
                if (ctx != null && ctx.getWindowManager().getDefaultDisplay().getRotation() != displayRotation) {
                    int deviceRotation = getDisplayOrientation();
                    if (deviceRotation != -1) {
                        camera.setDisplayOrientation(deviceRotation);
                    }
                }
            }

            // Parameters are applied while the preview is stopped. The record button is enabled
            // only here, once the preview is running.
            camera.setParameters(cameraParameters);
            camera.startPreview();
            previewing = true;
            recordButton.setEnabled(true);
        }

    }

    /**
     * Set the focus mode
     *
     * @param luaTable table
     */
    @Override
    public void setFocusMode(LuaTable luaTable) {
        Object focusModeTable = luaTable.getTable("focusMode");
        // Lua numbers arrive as Double; a missing key falls back to 1, the auto mode.
        if (focusModeTable != LuaNil.nil) {
            focusMode = ((Double) focusModeTable).intValue();
        } else {
            focusMode = 1;
        }
    }

    /**
     * Configure the focus mode Updation
     */
    @Override
    public void configureFocusMode() {
        if (cameraParameters == null)
            return;
        // The raw parameter string is matched by substring; if neither continuous-video nor auto
        // focus appears, the focus mode is left as it was.
        String focusModes = cameraParameters.get("focus-mode-values");
        if (focusModes != null) {
            // If Application developer set API focusMode value to 1(Auto) and phone Hw supports FOCUS_MODE_CONTINUOUS_VIDEO
            // we need to use FOCUS_MODE_CONTINUOUS_VIDEO for better user experience
            if (KonyMain.osVersion >= Build.VERSION_CODES.GINGERBREAD && focusMode == 1
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                KonyApplication.getLogger().log(0, "KonyVideoCamera", "focusMode =  FOCUS_MODE_CONTINUOUS_VIDEO");
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                KonyApplication.getLogger().log(0, "KonyVideoCamera", "focusMode =  FOCUS_MODE_AUTO");
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
    }


    /**
     * Configure the preview size to the to appropriate resolution for
     * video recording. {@see android.media.CamcorderProfile}
     */

    private void configurePreviewSize() {
        // list supported preview sizes
        List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
        Camera.Size previewRes = null;
        try {
            // A quality this camera does not support throws here. The camera is then closed and
            // recording state reset, and the preview size stays unchanged.
            recordProfile = CamcorderProfile.get(cameraId, quality);
        } catch (Exception exception) {
            //exception while getting record profile if device is not supporting specified quality
            KonyApplication.getLogger().log(0, "KonyVideoCamera", "exception = " + exception.toString());
            closeCamera();
            resetRecordingState();
            return;
        }
        // From API 11 the camera may report a preferred preview size for video, which caps the
        // candidate sizes.
        if (KonyMain.osVersion >= 11) {
            Camera.Size profileSize = cameraParameters.getPreferredPreviewSizeForVideo();
            if (profileSize == null) {
                if (recordProfile != null)
                    previewRes = getOptimalPreviewSize(supportedPreviewSizes, (float) recordProfile.videoFrameWidth / recordProfile.videoFrameHeight, surfaceWidth, surfaceHeight);

            } else {
                // Example: a preferred size of 1280x720 gives 921600 pixels, so 1920x1080
                // (2073600) is removed from the list in place and 640x480 stays.
                int profileRes = profileSize.width * profileSize.height;
                Iterator<Camera.Size> sizeIterator = supportedPreviewSizes.iterator();
                while (sizeIterator.hasNext()) {
                    Camera.Size supportedRes = sizeIterator.next();
                    int supportedSize = supportedRes.width * supportedRes.height;
                    if (supportedSize > profileRes) {
                        //If supported preview size has greater value than the profile resolution ,don't use it.
                        sizeIterator.remove();
                    }
                }
                // The profile's aspect ratio decides, e.g. 1920x1080 gives about 1.78; if no size
                // is found, previewRes stays null and the preview size is not set.
                if (recordProfile != null) {
                    // get preview resolution available for recording profile size requested by user
                    previewRes = getOptimalPreviewSize(supportedPreviewSizes, (float) recordProfile.videoFrameWidth / recordProfile.videoFrameHeight, surfaceWidth, surfaceHeight);
                } else {
                    // Get the preview resolution based on preferred preview profile size resolution.
                    previewRes = getOptimalPreviewSize(supportedPreviewSizes, (float) profileSize.width / profileSize.height, surfaceWidth, surfaceHeight);
                }
            }
        } else if (recordProfile != null)
            previewRes = getOptimalPreviewSize(supportedPreviewSizes, (float) recordProfile.videoFrameWidth / recordProfile.videoFrameHeight, surfaceWidth, surfaceHeight);
        // Set preview size.
        if (previewRes != null) {
            KonyApplication.getLogger().log(0, "KonyVideoCamera", "preview size set is width = " + previewRes.width + "x height" + previewRes.height);
            cameraParameters.setPreviewSize(previewRes.width, previewRes.height);
        }
    }

    @Override
    public void initLayout() {
        // Views are added only once; a second call would add them to their parents again.
        if (layoutInitialized)
            return;

        int padding;
        if (skin != null && focusSkin != null) {
            // Margins use the larger border of the two skins, e.g. borders 2 and 4 give 4 on every
            // side.
            padding = skin.getBorderWidth() > focusSkin.getBorderWidth() ? skin.getBorderWidth() : focusSkin.getBorderWidth();
        } else if (skin != null) {
            padding = skin.getBorderWidth();
        } else if (focusSkin != null) {
            padding = focusSkin.getBorderWidth();
        } else {
            padding = 0;
        }

        previewContainerParams.setMargins(padding, padding, padding, padding);

        initHeader();
        previewContainer.addView(this, previewParams);
        if (overlayView != null) {
            // A view can have only one parent, so the overlay is detached from any earlier
            // container before it is added here.
            if (overlayView.getParent() != null) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }
            previewContainer
                    .addView(overlayView);
        }

        // Preview and buttons split rootLayout 85 to 15 along its axis; applyOrientation sets the
        // matching dimension to 0 so the weights take effect.
        previewContainerParams.weight = 0.85f;
        buttonRowParams.weight = 0.15f;
        recordButton.setWeight(0.5f);
        recordButton.setContentGravity(Gravity.CENTER);
        recordButton.initView();
        // When an idle icon is set, setIdleIcon has already given the button its background.
        if (idleIcon == null) {
            recordButton.setBackgroundDrawable(defaultButtonBackground);
        }
        // Kept for applyOrientation, which needs them, so it must run after this method.
        recordParams = (LinearLayout.LayoutParams) recordButton.getView().getLayoutParams();
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecording();
            }
        });
        timerView.setWeight(0.5f);
        timerView.setContentGravity(Gravity.CENTER);
        timerView.attachToContainer();
        if (timerIcon == null) {
            timerView.setBackgroundDrawable(timerBackground);
        }

        timerParams = (LinearLayout.LayoutParams) timerView.getContainer().getLayoutParams();

        buttonRow.addView(recordButton.getView());
        buttonRow.addView(timerView.getContainer());
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(previewContainer, previewContainerParams);
        rootLayout.addView(buttonRow, buttonRowParams);
        layoutInitialized = true;

    }

    @Override
    public void applyOrientation(int orientation) {
        // The root layout always fills its parent
        rootLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rootLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        switch (orientation) {
            // Cases 2 and 6 set requestedOrientation 0, landscape: preview and buttons side by
            // side, with record button and timer stacked vertically.
            case 2:
            case 6:
                requestedOrientation = 0;
                previewContainerParams.width = 0;
                buttonRowParams.width = 0;
                previewContainerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                buttonRowParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                buttonRow.setOrientation(LinearLayout.VERTICAL);
                recordParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                timerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                recordParams.height = 0;
                timerParams.height = 0;
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                break;

            // Case 7 sets requestedOrientation 1, portrait: preview above the button row, record
            // button and timer side by side. Any other value only makes the root fill its parent.
            case 7:
                requestedOrientation = 1;
                previewContainerParams.height = 0;
                buttonRowParams.height = 0;
                previewContainerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                buttonRowParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                recordParams.width = 0;
                timerParams.width = 0;
                recordParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                timerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                break;
        }
        rootLayout.invalidate();
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setVideoStabilization(boolean videoStabilization) {
        this.videoStabilization = videoStabilization;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Toggle record state button.
     */
    private void toggleRecording() {
        if (recording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    private boolean prepareRecorder() {
        // With no camera open, the caller reports an error through onRecordingError.
        if (camera == null) {
            return false;
        }
        boolean valid = false;
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder can use the camera only after it is unlocked; releaseMediaRecorder
            // locks it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Sources must be set before the profile. A null recordProfile ends in the catch below
            // and returns false.
            mediaRecorder.setProfile(recordProfile);

            KonyApplication.getLogger().log(0, "KonyVideoCamera", "Quality = " + quality + "fileFormat = " + recordProfile.fileFormat + " width x height =" + recordProfile.videoFrameWidth + " x " + recordProfile.videoFrameHeight + " videoCodec =" + recordProfile.videoCodec + " videoBitRate = " + recordProfile.videoBitRate + " videoFrameRate = " + recordProfile.videoFrameRate + " audioCodec =" + recordProfile.audioCodec + " audioBitRate =" + recordProfile.audioBitRate + " audioSampleRate =" + recordProfile.audioSampleRate + " no of audioChannels =" + recordProfile.audioChannels);

            int outputFormat = recordProfile.fileFormat;

            // mimeType follows the profile's file format for each recording.
            if (outputFormat == MediaRecorder.OutputFormat.THREE_GPP) {
                mimeType = "video/3gp";
            } else {
                mimeType = "video/mp4";
            }
            // The output path depends on the profile's format and on storageType;
            // saveRecordedVideo later reads this file.
            outputFile = BitmapUtil.createMediaFile(outputFormat, storageType);
            mediaRecorder.setOutputFile(outputFile.toString());
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            // Zero or negative values set no duration limit.
            if (maxDuration > 0) {
                KonyApplication.getLogger().log(0, "KonyVideoCamera", "video duration set in mili seconds  = " + maxDuration);
                mediaRecorder.setMaxDuration(maxDuration);
            }
            // Set the media recorder orientation hint
            mediaRecorder.setOrientationHint(orientationHint);

            // The listener is turned off so the hint set above stays fixed for the whole
            // recording; resetRecordingState also disables it.
            if (orientationListener != null) {
                orientationListener.disable();
            }
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    KonyApplication.getLogger().log(0, "KonyVideoCamera", "OnError is called what = " + what + " extra = " + extra);
                    onRecordingError();
                }
            });

            // When the duration limit is hit, the timer stops and stopRecording saves the clip as
            // if the user had pressed stop.
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopTimer();
                        stopRecording();
                    }
                    KonyApplication.getLogger().log(0, "KonyVideoCamera", "onInfo is called what = " + what + " extra = " + extra);
                }
            });
            // After a failure, mediaRecorder stays assigned; the caller's onRecordingError
            // releases it through resetRecordingState.
            mediaRecorder.prepare();
            valid = true;
        } catch (Exception e) {
            KonyApplication.getLogger().log(0, "KonyVideoCamera", "Exception : " + e.toString());
            valid = false;
        }
        return valid;
    }

    /**
     * Reset recording state
     */
    private void resetRecordingState() {
        recording = false;
        // The button stays disabled until the next setupPreview starts a preview.
        recordButton.setEnabled(false);
        // Releasing also locks the camera again if a recorder existed.
        releaseMediaRecorder();
        restoreState();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    private void startTimer() {
        // A new Timer is made for each recording, and stopTimer cancels it.
        timer = new Timer();
        TimerTask task = new TimerTask() {

            // These counters belong to this task, so each recording counts from zero.
            int hours = 0;
            int mins = 0;
            int secs = 0;

            @Override
            public void run() {
                // Example: the tick after 00:00:59 makes secs 60, which rolls over to 00:01:00;
                // hours wrap from 23 back to 0.
                secs++;
                if (secs == 60) {
                    secs = 0;
                    mins++;
                    if (mins == 60) {
                        mins = 0;
                        hours++;
                        if (hours == 24) {
                            hours = 0;
                        }
                    }
                }
                //Format the timer in the format hh:mm:ss
                final String text = String.format("%02d", hours) + ":" + String.format("%02d", mins) + ":" + String.format("%02d", secs);
                StringBuilder accessibilityTimer = new StringBuilder();

                // Format the accessibility timer in the recommended format by platform for
                // accessibility
                if (hours > 0) {
                    // Parts are joined without separators, e.g. 1 h 2 min 5 s gives
                    // "1hours2minutes5seconds" and 7 s gives "7seconds".
                    accessibilityTimer.append(hours + "hours");
                }

                if (mins > 0) {
                    accessibilityTimer.append(mins + "minutes");
                }

                accessibilityTimer.append(secs + "seconds");

                // This is null when the table marks the label hidden.
                final String finalText = (accessibilityTable != null) ? buildAccessibleLabel(accessibilityTable,
                        accessibilityTimer.toString()) : accessibilityTimer.toString(); //a11y

                // TimerTask runs on the timer's own thread, so view updates are posted to the main
                // thread.
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // set the timer  value text
                        timerView.setText(text);
                        //accessibility
                        timerView.setAccessibilityLabel(finalText, timerGravity);

                    }
                });

            }
        };
        // First tick after one second, then every second, so the label shows 00:00:01 one second
        // after start.
        timer.schedule(task, 1000, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // With no timer running, this only clears the field.
        timer = null;
    }




    @Override
    public void reset() {

        rootLayout.setVisibility(View.VISIBLE);
        flashSetting = 4;
        setControlsHidden(false);
        displayRotation = -1;
        requestedOrientation = -1;
        zoomEnabled = false;
        captureListener = null;
        captureResult = null;
        errorListener = null;
        recordButton.setSkin((DimenUtil) null);
        if (defaultButtonBackground != null) {
            recordButton.setBackgroundDrawable(defaultButtonBackground);
        }
        recordingIcon = null;
        stopTimer();
        timerView.setText("00:00:00");
        recordingIcon = null;
        timerView.setBackgroundDrawable(timerBackground);
        focusMode = 1;
        quality = 1;
        videoStabilization = false;
        maxDuration = -1;
        mimeType = "video/mp4";
        lastOrientation = -1;
        orientationHint = 0;
        recordProfile = null;
        recording = false;
        recordButton.setCaption((String) null);

        caption = null;
        timerView.setAccessibilityLabel(null, 1);
        accessibilityTable = null;
        timerGravity = 1;

    }

    /**
     * Checks if video is in recording.
     *
     * @return recording status.
     */
    public boolean isRecording() {
        return recording;
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            // reset before release follows the MediaRecorder state rules; the camera is locked
            // again only when a recorder was released.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;

            if (camera != null)
                camera.lock();

        }
    }

    private void saveRecordedVideo() {
        // A missing or empty file counts as a failed recording.
        if ((outputFile != null) && (outputFile.length() >= 1)) {
            int mediaType = storageType;
            Uri resultUri = null;
            // storageType 2 returns a file URI and 1 inserts a MediaStore row; any other value
            // delivers success with a null URI.
            if (mediaType == 2) {
                resultUri = Uri.fromFile(outputFile);
            } else if (mediaType == 1) {
                ContentValues values = new ContentValues(5);
                values.put(MediaStore.Video.Media.TITLE, "App Recorded Video");
                values.put(MediaStore.Video.Media.DESCRIPTION, "Recorded via application");
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Video.Media.DATA, outputFile.toString());
                // Stored as width x height of the profile, e.g. "1920x1080".
                values.put(MediaStore.Video.Media.RESOLUTION, Integer.toString(recordProfile.videoFrameWidth) + "x" + Integer.toString(recordProfile.videoFrameHeight));
                resultUri = KonyMain.getAppContext().getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            // resultCallback is assumed to be a VideoResultCallback; success is reported together
            // with the URI built above.
            VideoTagHolder.VideoResultCallback saveCallback = (VideoTagHolder.VideoResultCallback) resultCallback;
            saveCallback.onResult(true, resultUri);
        } else {
            onRecordingError();
        }
    }

    public void startVideoCapture() {
        KonyApplication.getLogger().log(0, "KonyVideoCamera", "startVideoCapture() is caleld ");
        // These guards make repeated start or stop calls do nothing.
        if (!recording) {
            startRecording();
        }
    }

    public void stopVideoCapture() {
        KonyApplication.getLogger().log(0, "KonyVideoCamera", "stopVideoCapture is called");
        if (recording) {
            stopRecording();
        }
    }

    private void startRecording() {
        if (prepareRecorder()) {
            try {
                //Update the record button caption
                recordButton.setText(recordLabel);
                recordButton.setCaption(caption);
                if (recordingIcon != null) {
                    recordButton.setSkin(recordingIcon);
                    recordButton.setBackgroundDrawable(recordingIcon.getBackgroundDrawable());
                } else {
                    recordButton.setBackgroundDrawable(defaultButtonBackground);
                }
                // recording is set only after start and the timer succeed; an exception reports an
                // error and resets state.
                mediaRecorder.start();
                startTimer();
                recording = true;
            } catch (Exception e) {
                KonyApplication.getLogger().log(0, "KonyVideoCamera", "MediaRecorder.start() exception  = " + e.toString());

                onRecordingError();
            }
        } else {
            // Prepare didn't work, release the camera
            // inform user
            onRecordingError();

        }
    }

    private void stopRecording() {
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.stop throws when no valid data was captured, which reports an
                // error instead of saving.
                mediaRecorder.stop();
            }
            stopTimer();
            // Disabled until setupPreview runs again, which keeps a second press from reaching the
            // released recorder.
            recordButton.setEnabled(false);
            saveRecordedVideo();
            resetRecordingState();
            recording = false;
        } catch (Exception e) {
            KonyApplication.getLogger().log(0, "KonyVideoCamera", "exception while stoping the media recorder , exception = " + e.toString());
            stopTimer();
            onRecordingError();
        }
    }

    public void setIdleIcon(DimenUtil idleIcon) {
        this.idleIcon = idleIcon;
        // A null icon only clears the field; the button keeps its current background.
        if (null != idleIcon) {
            this.recordButton.setSkin(this.idleIcon);

            this.recordButton.setBackgroundDrawable(idleIcon.getBackgroundDrawable());
        }

    }

    /**
     * Set Button text
     *
     * @param text Caption string
     */
    public void setButtonText(String text) {
        this.recordButton.setText(text);
    }

    public void setRecordingIcon(DimenUtil recordingIcon) {
        this.recordingIcon = recordingIcon;
    }

    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
    }

    public void setTimerIcon(DimenUtil timerIcon) {
        this.timerIcon = timerIcon;
        // A null icon leaves the timer's current background in place.
        if (timerIcon != null) {
            timerView.defaultOffFocusSkin(this.timerIcon);
            timerView.setBackgroundDrawable(timerIcon.getBackgroundDrawable());
        }
    }

    @Override
    public void setControlsHidden(boolean hidden) {
        // The row's visibility changes only when the state actually changes.
        if (controlsHidden != hidden) {
            controlsHidden = hidden;
            buttonRow.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // No refresh while recording, because the camera is held by the recorder.
        if (!recording) {
            super.refresh();
        }
    }

    @Override
    public void updateCaption(String caption) {
        recordButton.setCaption(caption);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setTimerFormat(LuaTable a11y, String topicName, int alignment) {
        accessibilityTable = a11y;
        timerGravity = alignment;
        // This label is shown at once; later ticks rebuild it from the table.
        timerView.setAccessibilityLabel(topicName, alignment);
    }

    class CameraOrientationListener extends OrientationEventListener {

        public CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Reported when the device lies flat and no angle can be found.
            if (orientation == ORIENTATION_UNKNOWN)
                return;

            // Setting the orientation Hint on Recording object works on
            //4 degree rotation (0,90,180,270)
            int virtualOrientation = ((orientation + 45) / 90) * 90;

            if (virtualOrientation != lastOrientation) {
                lastOrientation = virtualOrientation;

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                int recordingOrientation;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Front cameras mirror, so the angle is subtracted, e.g. sensor 270 and device
                    // 90 give 180; a back camera adds, so 90 and 90 give 180.
                    recordingOrientation = (info.orientation - virtualOrientation + 360) % 360;
                } else {
                    recordingOrientation = (info.orientation + virtualOrientation) % 360;
                }
                // Set video orientation as per device rotation.
                orientationHint = recordingOrientation;
            }

        }

    }


    @Override
    public String getWidgetName() {
        return "KonyVideoCamera";
    }


    @Override
    public void capture() {
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != timerBackground) {
            // Detaches the drawable from its callback before the reference is dropped.
            timerBackground.setCallback(null);
            timerBackground = null;
        }
    }

    /**
     * Record error is sent to the callback functions set.
     */
    private void onRecordingError() {
        if (errorListener != null)
            ((VideoTagHolder.RecorderErrorCallback) errorListener).onError(6);
        resetRecordingState();
    }

    /**
     * Utility function which builds up the input string with accessibility label+input string+accessibility
     * Hint.
     *
     * @param a11y            , a11y is supposed to contain appropriate values as its members
     * @param lengthGivenData text placed between the label and the hint
     * @return the combined text, or null when the table marks it hidden
     */
    private String buildAccessibleLabel(LuaTable a11y, String lengthGivenData) {
        String finalText = "";
        // A null table gives an empty string, while a table with a11yHidden true gives null.
        if (a11y == null) {
            return finalText;
        }

        Object hidden = a11y.getTable("a11yHidden");
        if (hidden != LuaNil.nil) {
            if ((Boolean) hidden) {
                return null;
            }
        }

        // Label, data and hint are joined without separators, e.g. "Elapsed " plus "5seconds"
        // gives "Elapsed 5seconds".
        Object label = a11y.getTable("a11yLabel");
        if (label != LuaNil.nil) {
            finalText = finalText + (String) label;
        }
        if (lengthGivenData != null) {
            finalText = finalText + lengthGivenData;
        }
        Object hint = a11y.getTable("a11yHint");
        if (hint != LuaNil.nil) {
            finalText = finalText + (String) hint;
        }
        return finalText;
    }
}
