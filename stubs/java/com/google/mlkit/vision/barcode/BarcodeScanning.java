/*
 * Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, served only from
 * Google's repository, not Maven Central): finds QR and other codes in an image with ZXing.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
