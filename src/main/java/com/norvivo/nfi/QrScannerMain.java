/*
 * Full-screen scanner that reads barcodes from the back camera, or a QR code from a picked gallery
 * image, and reports the outcome to the callback stored in NorvivoNfiWrapper.callbackGlobal.
 * onStart copies that callback, creates a single-thread analysis executor and binds preview plus
 * analysis to the activity. Each frame goes through analyze to the ML Kit scanner, and the first
 * raw value found reaches sendResultToKony. Every report, whether a code, an error or the close
 * button, goes through sendResultToKony, which calls the callback with a map of qrCodeData,
 * exceptionMessage and close, then finishes the activity. isScanningActive pauses frame analysis
 * while the gallery picker is open.
 */
package com.norvivo.nfi;

import android.content.Context;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.solvavo.vm.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QrScannerMain extends AppCompatActivity implements ImageAnalysis.Analyzer {

    private static final String TAG = "QrScannerMainActivity";
    private static final long SCAN_COOL_DOWN_MS = 1000;

    PreviewView previewView;

    /**
     * The last value reported and when it was reported. null and 0 mean nothing has been reported
     * yet, so the first code always passes the check in handleScannedBarcode.
     */
    private String lastScannedBarcode = null;
    private long lastScanTime = 0;
    private ExecutorService cameraExecutor;
    private final BarcodeScanner barcodeScanner = BarcodeScanning.getClient();
    ImageButton flashlightButton;
    ImageButton btnGallery;
    ImageView btnBackOrClose;
    ImageView imgLogo;
    private Camera camera;
    private CameraControl cameraControl;
    private boolean isFlashlightOn = false;
    /**
     * openGallery clears this and the picker result sets it again, so analyze drops camera frames
     * while an image is being chosen.
     */
    private boolean isScanningActive = true;
    /**
     * Registered in a field initializer, so it happens at construction, before the activity is
     * started, as registerForActivityResult requires. The result lambda turns scanning back on
     * whether or not an image was chosen. processImage runs asynchronously, so scanning resumes
     * before the gallery image's result arrives.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
        if (uri != null) {
            processImage(uri);
        } else {
            Log.d(TAG, "No image selected");
        }
        isScanningActive = true;
    });

    /**
     * Static, so it holds the callback copied by the most recently started instance.
     */
    private static Function konyFunctionCallback;

    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            // Runs before onCreate, so the language must already be in
            // NorvivoNfiWrapper.appLanguage. Falls back to "en" when openQRScanner has not set it.
            String appLang = NorvivoNfiWrapper.appLanguage != null ? NorvivoNfiWrapper.appLanguage : "en";
            super.attachBaseContext(LocaleHelper.setLocale(newBase, appLang));
        } catch (Exception e) {
            Log.e(TAG, "attachBaseContext : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_qr_scanner_main);
        } catch (Exception e) {
            Log.e(TAG, "onCreate : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Read again on every start, so a later openQRScanner call with a new callback takes
            // effect.
            konyFunctionCallback = NorvivoNfiWrapper.callbackGlobal;

            // Created once per instance and reused across stop/start cycles. onDestroy shuts it
            // down.
            if (cameraExecutor == null) {
                cameraExecutor = Executors.newSingleThreadExecutor();
            }
            // Returns at once and the camera is bound later on the main thread. Until then
            // cameraControl stays null and flashlight taps do nothing.
            startCamera();

            flashlightButton = findViewById(R.id.btnFlash);
            btnBackOrClose = findViewById(R.id.btnBackOrClose);
            btnGallery = findViewById(R.id.btnGallery);

            flashlightButton.setOnClickListener(v -> toggleFlashlight());
            btnBackOrClose.setOnClickListener(v -> navigateBackOrClose());
            btnGallery.setOnClickListener(v -> openGallery());
        } catch (Exception e) {
            Log.e(TAG, "onStart : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    private void startCamera() {
        try {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            // Runs on the main executor once the provider is ready. Failures here are only logged,
            // so the screen stays open without a camera feed.
            cameraProviderFuture.addListener(() -> {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                    previewView = findViewById(R.id.previewView);
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());

                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();

                    // KEEP_ONLY_LATEST drops frames that arrive while analyze is still busy, so
                    // scanning works on the newest frame rather than a backlog.
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                            .setTargetResolution(Objects.requireNonNull(getDefaultTargetResolution()))
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build();

                    imageAnalysis.setAnalyzer(cameraExecutor, this);

                    camera = cameraProvider.bindToLifecycle(
                            this, cameraSelector, preview, imageAnalysis);
                    cameraControl = camera.getCameraControl();
                } catch (Exception e) {
                    Log.e(TAG, "Use case binding failed", e);
                }
            }, ContextCompat.getMainExecutor(this));
        } catch (Exception e) {
            Log.e(TAG, "startCamera : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    /**
     * Called for the first barcode with a raw value in every analysed frame. A different value is
     * reported at once. The same value is reported again only after more than SCAN_COOL_DOWN_MS.
     * Example: the same code at t=0 and t=800 gives one report; at t=1001 it is reported again.
     */
    private void handleScannedBarcode(String barcode) {
        try {
            long currentTime = System.currentTimeMillis();
            // Ignore repeats of the same code within the cool-down window
            if (!barcode.equals(lastScannedBarcode) ||
                    currentTime - lastScanTime > SCAN_COOL_DOWN_MS) {
                lastScannedBarcode = barcode;
                lastScanTime = currentTime;

                // sendResultToKony also finishes the activity, so a reported code ends the scan
                // session.
                sendResultToKony(barcode, "", "");
            }
        } catch (Exception e) {
            Log.e(TAG, "handleScannedBarcode : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // The executor can be null if onStart never ran. The scanner is closed here because it
            // is a final field created with the activity.
            if (cameraExecutor != null) {
                cameraExecutor.shutdown();
            }
            barcodeScanner.close();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    private void toggleFlashlight() {
        try {
            // cameraControl is set only after startCamera's listener has bound the camera, so a
            // tap before that is ignored.
            if (cameraControl != null) {
                if (isFlashlightOn) {
                    disableFlashlight();
                } else {
                    enableFlashlight();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "toggleFlashlight : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    private void navigateBackOrClose() {
        try {
            // Empty data plus the "close" marker let the callback tell a user dismissal apart from
            // a scan or an error. The call also finishes the activity.
            sendResultToKony("", "", "close");
        } catch (Exception e) {
            Log.e(TAG, "navigateBackOrClose : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    private void enableFlashlight() {
        try {
            cameraControl.enableTorch(true);
            isFlashlightOn = true;
            // A white tint marks the torch as on; disableFlashlight sets grey for off.
            flashlightButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
        } catch (Exception e) {
            Log.e(TAG, "enableFlashlight : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    private void disableFlashlight() {
        try {
            cameraControl.enableTorch(false);
            isFlashlightOn = false;
            flashlightButton.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        } catch (Exception e) {
            Log.e(TAG, "disableFlashlight : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    /**
     * Calls the callback at most once, then finishes the activity even when no callback is set, so
     * every error path that calls it also closes the scanner. Its own exceptions are only logged,
     * because sending them through itself would recurse. Example: a scanned value "ABC" gives
     * {qrCodeData="ABC", exceptionMessage="", close=""}.
     */
    public void sendResultToKony(String qrCodeData, String exceptionMessage, String close) {
        try {
            HashMap<Object, Object> result = new HashMap<>();
            result.put("qrCodeData", qrCodeData);
            result.put("exceptionMessage", exceptionMessage);
            result.put("close", close);

            if (konyFunctionCallback != null) {
                konyFunctionCallback.execute(new Object[]{result});
            }
            finish();
        } catch (Exception e) {
            Log.e(TAG, "sendResultToKony : Exception " + e.getLocalizedMessage());
        }
    }

    @Override
    public void analyze(ImageProxy image) {
        try {
            // Frames must still be closed while paused; otherwise CameraX delivers no further
            // frames to the analyzer.
            if (!isScanningActive) {
                image.close();
                return;
            }
            Image mediaImage = image.getImage();
            // A null image throws here, and the catch below reports the message and closes the
            // activity.
            Objects.requireNonNull(mediaImage);
            // Passing the frame's rotation lets the scanner read codes however the device is held.
            InputImage inputImage = InputImage.fromMediaImage(mediaImage,
                    image.getImageInfo().getRotationDegrees());

            barcodeScanner.process(inputImage)
                    .addOnSuccessListener(barcodes -> {
                        // Only the first barcode in the frame with a non-null raw value is
                        // handled. Any barcode format counts here, unlike the QR-only gallery
                        // path.
                        for (Barcode barcode : barcodes) {
                            String rawValue = barcode.getRawValue();
                            if (rawValue != null) {
                                handleScannedBarcode(rawValue);
                                break;
                            }
                        }
                    })
                    .addOnFailureListener(e -> Log.e(TAG, "Barcode scan failed", e))
                    .addOnCompleteListener(task -> image.close());
        } catch (Exception e) {
            Log.e(TAG, "analyze : Exception " + e.getLocalizedMessage());
            sendResultToKony("", e.getLocalizedMessage(), "");
        }
    }

    public Size getDefaultTargetResolution() {
        // 640x480 is a target only; CameraX may choose the nearest supported size.
        return new Size(640, 480);
    }

    private void processImage(Uri imageUri) {
        try {
            // Loading from the URI can throw IOException. That case is handled below with a toast
            // rather than a result, so the activity stays open.
            InputImage image = InputImage.fromFilePath(this, imageUri);
            barcodeScanner.process(image)
                    .addOnSuccessListener(barcodes -> {
                        boolean validQrFound = false;
                        for (Barcode barcode : barcodes) {
                            // Only QR-format codes are accepted from images, and the first one
                            // ends the activity through sendResultToKony. An image with no QR code
                            // shows a toast and leaves the camera scanner running.
                            if (barcode.getFormat() == Barcode.FORMAT_QR_CODE) {
                                validQrFound = true;
                                sendResultToKony(barcode.getRawValue(), "", "");
                                break;
                            }
                        }
                        if (!validQrFound) {
                            Toast.makeText(this, R.string.select_valid_qr_image, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Barcode processing failed", e);
                        Toast.makeText(this, R.string.failed_to_process_image, Toast.LENGTH_SHORT).show();
                    });
        } catch (IOException e) {
            Log.e(TAG, "processImage : Exception " + e.getLocalizedMessage());
            Toast.makeText(this, R.string.failed_to_load_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void openGallery() {
        // Set before launching, so no camera result can finish the activity while the picker is
        // shown.
        isScanningActive = false;
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

}
