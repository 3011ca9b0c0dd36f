package app.core;

/**
 * Receives a native widget's events; handed to it with Widget.setListener.
 */
public interface WidgetListener {
}
