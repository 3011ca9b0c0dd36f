package com.norvivo.nfi;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.solvavo.vm.Function;

import java.io.IOException;
import java.util.HashMap;

public class DynamicPhotoPicker extends AppCompatActivity {
    private static final String TAG = "DynamicPhotoPicker";
    private static Function konyFunctionCallback;

    Context context;

    // Photo picker launcher
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncherForQR =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    processImageForQR(uri);
                } else {
                    Log.d(TAG, "No image selected");
                    finish();
                }
            });

    /**
     * Processes the selected image to extract QR code
     */
    private void processImageForQR(Uri uri) {
        try {
            InputImage image = InputImage.fromFilePath(this.context, uri);

            BarcodeScanner scanner = BarcodeScanning.getClient();

            scanner.process(image)
                    .addOnSuccessListener(barcodes -> {
                        boolean qrFound = false;
                        for (Barcode barcode : barcodes) {
                            if (barcode.getFormat() == Barcode.FORMAT_QR_CODE) {
                                String qrCodeValue = barcode.getRawValue();
                                qrFound = true;
                                Toast.makeText(context, "QR Code: " + qrCodeValue, Toast.LENGTH_SHORT).show();
                                sendResultToKony(qrCodeValue, "");
                                break;
                            }
                        }

                        if (!qrFound) {
                            // Display a toast message if no QR code is found
                            Toast.makeText(context, R.string.select_valid_qr_image, Toast.LENGTH_SHORT).show();
                            sendResultToKony("", context.getString(R.string.select_valid_qr_image));
                        }
                    })
                    .addOnFailureListener(e -> {
                        // If barcode scanning fails, display an error message
                        Log.e(TAG, "Barcode processing failed", e);
                        Toast.makeText(context, R.string.failed_to_process_image, Toast.LENGTH_SHORT).show();
                        sendResultToKony("", context.getString(R.string.failed_to_process_image));
                    })
                    .addOnCompleteListener(task -> scanner.close());
        } catch (IOException e) {
            // Handle file-related errors
            Log.e(TAG, "Failed to load image", e);
            Toast.makeText(context, R.string.failed_to_load_image, Toast.LENGTH_SHORT).show();
            sendResultToKony("", context.getString(R.string.failed_to_load_image));
        }
    }

    /**
     * Sends the extracted QR code data back to the Kony function callback
     * @param qrCodeData The extracted QR code data
     */
    private void sendResultToKony(String qrCodeData, String errMsg) {
        try {
            // Create a map to store the QR code data
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("qrCodeData", qrCodeData);
            resultMap.put("exceptionMessage", errMsg);
            resultMap.put("close", "");
            // If a callback is provided, execute it
            if (konyFunctionCallback != null) {
                Object[] array = {resultMap};
                konyFunctionCallback.execute(array);
            }
            // Close the activity
            finish();
        } catch (Exception e) {
            Log.e(TAG, "Error sending result to Kony", e);
        }
    }

    /** Starts this Activity, which opens the picker once it is created. */
    public static void open(Context context, Function callback) {
        konyFunctionCallback = callback;
        context.startActivity(new android.content.Intent(context, DynamicPhotoPicker.class));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            openImagePicker(this, konyFunctionCallback);
        } else {
            this.context = this;
        }
    }

    /**
     * Method to open photo picker with optional Kony callback
     * @param context Current context
     * @param callback Optional Kony function to receive QR code data
     */
    public void openImagePicker(Context context, Function callback) {
        // Store the context
        this.context = context;
        // Store the callback in the class-level variable
        konyFunctionCallback = callback;
        pickMediaLauncherForQR.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }
}
