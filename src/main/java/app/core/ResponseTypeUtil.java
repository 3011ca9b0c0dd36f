package app.core;

import java.net.HttpURLConnection;

/**
 * Kind of a response body, from its Content-Type: "json", "xml", "text", or "rawdata" for anything
 * that is not text. The values are literals, so callers may compare them with ==.
 */
public class ResponseTypeUtil {
    public static String getResponseType(HttpURLConnection connection) {
        String type = connection == null ? null : connection.getContentType();
        if (type == null) {
            return "text";
        }
        type = type.toLowerCase(java.util.Locale.ROOT);
        if (type.contains("json")) {
            return "json";
        }
        if (type.contains("xml")) {
            return "xml";
        }
        if (type.startsWith("text/") || type.contains("javascript") || type.contains("x-www-form-urlencoded")) {
            return "text";
        }
        return "rawdata";
    }
}
