package app.core;

/**
 * A widget view that names its widget type (WidgetView.getWidgetType).
 */
public interface NamedWidget extends WidgetView {
}
