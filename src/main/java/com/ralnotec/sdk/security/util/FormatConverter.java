package com.ralnotec.sdk.security.util;

import android.util.Base64;

/**
 * Base64 text to bytes and back, without line breaks, as the secrets are stored.
 */
public final class FormatConverter {

    private FormatConverter() {
    }

    public static byte[] toBytes(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String toStringBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
