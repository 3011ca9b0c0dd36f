package app.core;

import com.solvavo.api.util.CommonUtil;

import java.util.Properties;

/**
 * Settings of the packaged application.properties that the widgets and the HTTP client read:
 * default widget sizes (as encoded size values) and the connection settings. A missing or bad
 * value gives the default.
 */
public class AppConfig {

    /** The encoded "not set" size; layout code compares against it. */
    public static final long UNSET = 9221120237041090560L;

    private static Properties properties;

    private static synchronized Properties props() {
        if (properties == null) {
            properties = CommonUtil.loadProperties("application.properties");
        }
        return properties;
    }

    private static String get(String key) {
        String value = props().getProperty(key);
        return value != null ? value.trim() : null;
    }

    /** The encoded default size stored under key, or UNSET. */
    public static long getLong(String key) {
        String value = get(key);
        if (value == null) {
            return UNSET;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return UNSET;
        }
    }

    public static Long getValue(String key) {
        return Long.valueOf(getLong(key));
    }

    public static long getLongProperty(String key) {
        return getLong(key);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private static int getInt(String key, int defaultValue) {
        String value = get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isKeepAliveEnabled() {
        return getBoolean("httpKeepAlive", true);
    }

    public static boolean isMaxConnectionsSet() {
        return get("httpMaxConnections") != null;
    }

    public static int getMaxConnections() {
        return getInt("httpMaxConnections", 5);
    }

    public static boolean isExpectContinueEnabled() {
        return getBoolean("httpExpectContinue", true);
    }

    /** Size of the HTTP response cache in MB; 0 means no cache. */
    public static int getCacheSizeMb() {
        return getInt("httpCacheSize", 0);
    }

    /** -1: keep the client's own timeout. */
    public static int getConnectTimeoutSeconds() {
        return getInt("httpConnectTimeout", -1);
    }

    public static int getReadTimeoutSeconds() {
        return getInt("httpReadTimeout", -1);
    }

    public static boolean isGzipEnabled() {
        return getBoolean("httpGzip", false);
    }

    /** The folder that web content is served from; "/" when none is set. */
    public static String getBaseDirectory() {
        String value = get("baseDirectory");
        return value != null ? value : "/";
    }
}
