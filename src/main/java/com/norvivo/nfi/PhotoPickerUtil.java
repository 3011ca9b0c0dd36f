package com.norvivo.nfi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.solvavo.vm.Function;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class PhotoPickerUtil {
    private static final String TAG = "NorvivoNFI_PhotoPicker";

    private static Function konyFunctionCallback;

    private ActivityResultLauncher<Intent> resultLauncher;
    static Activity activity;

    private PhotoPickerUtil() {
    }

    /**
     * Opens the appropriate image picker based on Android version.
     *
     * @param context        The Android context
     * @param activity       The host activity for launching the picker
     * @param konyCallback   Optional callback for the result
     */
    public static void openPickerIntent(Context context, Activity activity, Function konyCallback) {
        try {
            konyFunctionCallback = konyCallback;
            PhotoPickerUtil.activity = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (API 33) and above: Use Photo Picker
                Intent photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                ((AppCompatActivity) activity).getActivityResultRegistry()
                        .register("PhotoPicker", new ActivityResultContracts.StartActivityForResult(),
                                result -> {
                                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                                        Uri selectedImage = result.getData().getData();
                                        handleImageResult(selectedImage, activity);
                                    } else {
                                        handleError("Image selection canceled or failed.");
                                    }
                                })
                        .launch(photoPickerIntent);
            } else {
                // Android 12 and below: Use ACTION_GET_CONTENT
                Intent content = new Intent(Intent.ACTION_GET_CONTENT);
                content.setType("image/*");
                // The result comes back through the launcher activity's result listeners.
                if (activity instanceof com.solvavo.android.KonyMain) {
                    ((com.solvavo.android.KonyMain) activity).registerActivityResultListener(101, (requestCode, resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK && data != null) handleImageResult(data.getData(), activity);
                        else handleError("Image selection canceled or failed.");
                    });
                }
                activity.startActivityForResult(Intent.createChooser(content, "Select Picture"), 101);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in openPickerIntent", e);
            handleError("Error opening image picker: " + e.getMessage());
        }
    }

    /**
     * Handles the result of the image picker.
     *
     * @param result Activity result containing the image data
     */
    private void handleActivityResult(ActivityResult result, Activity activity) {
        try {
            Uri uri = result.getData().getData();
            if (uri != null) {
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();

                String base64Image = Base64.encodeToString(bytes, Base64.DEFAULT);
                sendResultToKony(base64Image);
            } else {
                sendResultToKony("Error: No image selected.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error processing result", e);
        }
    }

    /**
     * Handles the Uri and converts the selected image to Base64.
     *
     * @param uri      Uri of the selected image
     * @param activity Host activity
     */
    private static void handleImageResult(Uri uri, Activity activity) {
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = inputStream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            inputStream.close();
            byte[] bytes = buffer.toByteArray();
            String base64Image = Base64.encodeToString(bytes, Base64.DEFAULT);
            sendResultToKony(base64Image);
        } catch (Exception e) {
            Log.e(TAG, "Error processing image", e);
            handleError("Error processing image: " + e.getMessage());
        }
    }

    /**
     * Sends an error message to Kony.
     *
     * @param errorMessage The error message
     */

    private static void handleError(String errorMessage){
        try {
            // Create an HashMap for easy serialization to JSON
            HashMap<String, Object> response = new HashMap<>();
            response.put("error", errorMessage);
            String jsonResponse = new Gson().toJson(response); // Serialize to JSON using Gson
            konyFunctionCallback.execute(new Object[]{jsonResponse}); // Execute the Kony callback with the JSON string
        } catch (Exception e) {
            Log.e(TAG, "Error sending error to Kony", e);
        }
    }

    /**
     * Sends the result (Base64 image or error message) to Kony.
     *
     * @param resultData The Base64 encoded image or error message
     */
    private static void sendResultToKony(String resultData) {
        try {
            // Create a HashMap to store the result in a structured format
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("base64Result", resultData);

            // If a callback is provided, execute it
            if (konyFunctionCallback != null) {
                String[] array = {resultData};
                konyFunctionCallback.execute(array);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error sending result to Kony", e);
        }
    }
}
