package com.wellato.logger.network;

/** Where network log entries go (set by the network persistor's config) and how many to buffer. */
public class NetworkSettings {

    private static volatile String url;
    private static volatile int bufferSize = 50;

    public static void setUrl(String url) {
        NetworkSettings.url = url;
    }

    public static String getUrl() {
        return url;
    }

    public static void setBufferSize(int bufferSize) {
        NetworkSettings.bufferSize = bufferSize;
    }

    public static int getBufferSize() {
        return bufferSize;
    }
}
