/*
 * Stand-in for the code-scanner library's CodeScanner (JitPack only). The device's camera is not
 * there: the preview shows no frames. A frame that a caller hands to onFrame(...) is decoded with
 * ZXing, as the library does with camera frames, and a hit goes to the decode callback.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {
    private final CodeScannerView view;
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /** A camera frame (ARGB pixels): decoded while the preview runs; a hit stops the preview. */
    public boolean onFrame(int width, int height, int[] pixels) {
        if (!previewActive || decodeCallback == null) {
            return false;
        }
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            previewActive = false;
            decodeCallback.onDecoded(result);
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }
}
