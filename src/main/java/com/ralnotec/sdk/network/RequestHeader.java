package com.ralnotec.sdk.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The headers of the SDK's REST calls (the same device and locale headers its gRPC calls send)
 * and the certificate pins of the REST host.
 */
public final class RequestHeader {

    public static final String DEVICE_TYPE = "1";

    private RequestHeader() {
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-DEVICE-TYPE", DEVICE_TYPE);
        headers.put("device_type", DEVICE_TYPE);
        headers.put("X-OS-VERSION", String.valueOf(android.os.Build.VERSION.SDK_INT));
        headers.put("LOCALE", Locale.getDefault().toString());
        return headers;
    }

    /**
     * No pins are configured for a partner's own base URL; the SDK's hosts are pinned by TrustKit.
     */
    public static List<String> getCertificateList() {
        return new ArrayList<>();
    }
}
