/*
 * Keeps one shared, non-cancelable progress dialog. Its message is set from any thread, and show
 * and dismiss are posted to the main thread. The dialog is built on the current activity and then
 * reused until it is dismissed.
 */
package app.core;

import android.app.ProgressDialog;

import com.solvavo.android.KonyMain;

/**
 * The one busy dialog that a disabled master widget shows over the screen.
 */
public class DialogManager {

    private static DialogManager instance;
    /**
     * Read when the posted show task runs, so text set before that moment is still used.
     */
    private String displayText = "";
    private ProgressDialog dialog;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void setDisplayText(String text) {
        displayText = text;
    }

    public void show() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                // With no current activity, nothing is shown.
                if (KonyMain.getActContext() == null) {
                    return;
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(KonyMain.getActContext());
                    // Not cancelable, so the back key does not close it; only dismiss() does.
                    dialog.setCancelable(false);
                }
                dialog.setMessage(displayText);
                dialog.show();
            }
        });
    }

    public void dismiss() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    // Dropping the reference makes the next show build a dialog on whatever
                    // activity is current then.
                    dialog = null;
                }
            }
        });
    }
}
