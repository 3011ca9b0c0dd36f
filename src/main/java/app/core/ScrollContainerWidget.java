package app.core;

/**
 * The widget of a flex container (FlexContainer3, as the container's LayoutCallback): told when
 * its container has laid out, which it hands to the script's doLayoutEnd.
 */
public interface ScrollContainerWidget {
    String WIDGET_NAME = "FlexScrollContainer";

    void sendDoLayoutEnd();

    /** The name the container calls sendDoLayoutEnd by. */
    default void onContainerLayout() {
        sendDoLayoutEnd();
    }
}
