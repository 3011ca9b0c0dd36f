/*
 * Looks up the device's public IP with a blocking HTTP GET to a JSON endpoint, reads its "ip"
 * field, then both returns it and passes it to the callback. The callback is kept in a static
 * field that each call replaces before anything is sent, and the private sender reads it from
 * there. When the request or parsing fails, the callback receives an empty string and the method
 * returns null.
 */
package com.norvivo.nfi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solvavo.vm.Function;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PublicIP {
    private static final String TAG = "NorvivoNFI_PublicIP";

    static Function konyFunctionCallback;
    private static final String IPIFY_URL = "https://api.ipify.org?format=json";
    /**
     * Applies separately to connecting and to each read, so a slow server can take longer than
     * five seconds in total.
     */
    private static final int TIMEOUT = 5000; // Timeout in milliseconds

    public static String getPublicIpUsingIpify(Context context, Activity activity, Function callback) {
        konyFunctionCallback = callback;
        String publicIp = null;
        try {
            // the setting nfi.publicip.url points the lookup elsewhere (a test's loopback server)
            URL url = new URL(System.getProperty("nfi.publicip.url", IPIFY_URL));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");

            // getResponseCode sends the request; any status other than 200, including other 2xx
            // codes, goes to the exception path below.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader br = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()))) {
                    StringBuilder response = new StringBuilder();
                    String line;
                    // Lines are joined without separators, which makes no difference for a JSON
                    // body.
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    // Parse the JSON response
                    JSONObject json = new JSONObject(response.toString());
                    // getString throws if "ip" is absent, which lands in the catch and sends an
                    // empty string instead.
                    publicIp = json.getString("ip");
                    sendResultToKony(publicIp);
                }
            }
            else {
                // Thrown so that a non-200 status shares the catch below: the callback gets "" and
                // the method returns null.
                throw new Exception("Error fetching IP: HTTP " + responseCode);
            }
        } catch (Exception e) {
            System.err.println("Failed to get public IP: " + e.getMessage());
            sendResultToKony("");
            e.printStackTrace();
        }
        // Null when the request or parsing fails, while the callback was given "" in that case.
        return publicIp;
    }

    /**
     * Sends the public IP to Kony.
     *
     * @param publicIP The public IP, or an empty string on failure
     */
    private static void sendResultToKony(String publicIP) {
        try {
            // A null value is never forwarded; failures reach the callback as "". Without a
            // callback the IP is only returned.
            if (konyFunctionCallback != null && publicIP!=null) {
                String[] array = {publicIP};
                konyFunctionCallback.execute(array);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error sending result to Kony", e);
        }
    }
}
