package app.core;

/**
 * A view with default sizes (encoded size values) for when the script sets none.
 */
public interface SizedWidget {
    long getDefaultWidth();

    long getDefaultHeight();
}
