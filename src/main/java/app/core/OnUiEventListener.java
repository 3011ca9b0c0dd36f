package app.core;

/**
 * Callback that receives the l0 widget a UI event concerns.
 */
public interface OnUiEventListener {
    void onUiEvent(com.solvavo.api.ui.l0 widget);
}
