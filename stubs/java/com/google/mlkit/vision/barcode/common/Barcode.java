/*
 * Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, served only from
 * Google's repository, not Maven Central): finds QR and other codes in an image with ZXing.
 */
package com.google.mlkit.vision.barcode.common;

/** A code found in an image. */
public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_OTHER = 0;

    private final int format;
    private final String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    public int getFormat() {
        return format;
    }

    public String getRawValue() {
        return rawValue;
    }
}
