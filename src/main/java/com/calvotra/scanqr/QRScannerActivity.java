/*
 * Camera activity that decodes a code with CodeScanner and passes the barcode format and text to
 * the callback stored by QRInvoker. On its first start onStart builds the scanner through
 * startScanning if camera permission is already held; otherwise it requests the permission with
 * code 123, and onRequestPermissionsResult starts scanning on a grant. Once the scanner exists,
 * onStart and onResume restart the preview and onPause releases the camera. A decode runs on the
 * UI thread, calls the callback with a two-element array and finishes the activity only if the
 * callback does not throw.
 */
package com.calvotra.scanqr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

/**
 * Uses ZXing library to scan QR. Calls the callbak function with the BarcodeFormat and Result values
 */
public class QRScannerActivity extends AppCompatActivity {

    /**
     * Stays null until startScanning runs. onStart uses that null to decide between the permission
     * path and a plain preview restart.
     */
    private CodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCodeScanner != null) {
            mCodeScanner.startPreview();
        } else {
            PackageManager pm = getPackageManager();
            int hasCameraPerm = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
            // -1 is the value of PackageManager.PERMISSION_DENIED.
            if (hasCameraPerm == -1) {
                Log.d("QRScan", "scanner onActivityResult called requesting permission ");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        123);
            } else {
                Log.d("QRScan", "scanner onActivityResult called scan starting ");
                startScanning();
            }
        }

    }

    public void startScanning() {
        final CodeScannerView qrScannerView = findViewById(R.id.qrScanner);
        mCodeScanner = new CodeScanner(this.getApplicationContext(), qrScannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Posted to the UI thread, so the callback and finish() both run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("QRScan", "Scan Result : " + result.getText());
                        // Format first, text second, for example {"QR_CODE", text}, because the
                        // enum's toString gives its constant name.
                        String[] qrValues = {result.getBarcodeFormat().toString(), result.getText()};
                        try {
                            QRInvoker.fn_callback2.execute(qrValues);
                            // finish() comes after the callback. If the callback throws, the error
                            // is only logged and the activity stays open.
                            QRScannerActivity.this.finish();
                        } catch (Exception e) {
                            Log.d("QRScan", "Error occured calling callback function: " + e);
                        }
                    }
                });
            }
        });
        // A tap on the scanner view calls startPreview again.
        qrScannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // 123 matches the request code used in onStart. An empty result array does nothing.
        if (requestCode == 123) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    Log.d("QRScan", "permission granted scan start: ");
                    startScanning();
                } else {
                    // After a denial mCodeScanner stays null, so the next onStart asks for the
                    // permission again.
                    Toast.makeText(this, "Camera permission denied, Camera permission needed to scan QR Code", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCodeScanner != null) {
            mCodeScanner.startPreview();
        }
    }

    @Override
    protected void onPause() {
        // Camera resources are released before super.onPause, and onStart or onResume restarts the
        // preview later.
        if (mCodeScanner != null) {
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }
}
