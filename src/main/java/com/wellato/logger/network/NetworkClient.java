/*
 * A single-thread executor queues the sends, so payloads go out in the order send was called and
 * the caller never waits on the network. Each send reads the URL anew, so a changed setting
 * applies to sends that have not started yet. The payload is written as UTF-8 with a JSON content
 * type and 10-second connect and read timeouts. The optional callback then runs on the worker
 * thread with true only for a 2xx status; an exception is logged and reported as false.
 */
package com.wellato.logger.network;

import com.wellato.logger.util.LogUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts payloads to the log server at NetworkSettings' URL, one at a time, off the caller's thread. */
public class NetworkClient implements NetworkSender {

    public interface NetworkCallback {
        void onNetworkResult(Boolean result, String payload);
    }

    private static final NetworkClient instance = new NetworkClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The client, or null while no URL is configured. */
    public static NetworkClient getInstance() {
        return NetworkSettings.getUrl() == null ? null : instance;
    }

    @Override
    public void send(final String payload, final NetworkCallback callback) {
        executor.execute(() -> {
            boolean ok = false;
            HttpURLConnection connection = null;
            try {
                // If the URL is null by the time this runs, new URL throws, and the send reports
                // false.
                connection = (HttpURLConnection) new URL(NetworkSettings.getUrl()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // For example, 204 counts as success, while 304 or 500 count as failure; no retry
                // happens here.
                ok = code >= 200 && code < 300;
            } catch (Exception e) {
                LogUtils.logError("Sending logs failed: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (callback != null) {
                callback.onNetworkResult(ok, payload);
            }
        });
    }
}
