package app.core;

/**
 * The popup widget's side of a CustomPopup: told when the popup window has been dismissed.
 */
public interface PopupWidget {

    interface DismissCallback {
        void onPopupDismissed();
    }
}
