package app.core;

/**
 * Default sizes of widgets (encoded size values) from the app's settings; FlexContainer2.Units
 * defaultSize (200dp) when none is configured.
 */
public class ThemeDefaults {
    public static long getDimension(String key) {
        long value = AppConfig.getLong(key);
        return value == AppConfig.UNSET ? FlexContainer2.Units.defaultSize : value;
    }
}
