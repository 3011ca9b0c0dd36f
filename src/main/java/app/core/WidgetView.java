package app.core;

/**
 * A view that names the widget type it shows ("KonyFlexLayout", "KonyLabel", ...). The flex
 * container caches the drawing of some types by this name.
 */
public interface WidgetView {
    String getWidgetType();
}
