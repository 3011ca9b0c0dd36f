package app.core;

/**
 * The widget of a scrolling flex container: told when its container has laid out.
 */
public interface ScrollContainerWidget {
    String WIDGET_NAME = "FlexScrollContainer";

    void onContainerLayout();
}
