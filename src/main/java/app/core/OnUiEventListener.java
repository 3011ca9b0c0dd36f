package app.core;

/**
 * Callback that receives the GestureWidgetGroup widget a UI event concerns.
 */
public interface OnUiEventListener {
    void onUiEvent(com.solvavo.api.ui.GestureWidgetGroup widget);
}
