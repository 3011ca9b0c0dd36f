/*
 * Wraps a platform ProgressDialog built from the given Context, forwarding show, hide, dismiss and
 * cancelability calls to it; hide leaves the dialog object usable, while dismiss removes it.
 */
package com.ralnotec.sdk.base;

import android.app.ProgressDialog;
import android.content.Context;

@Deprecated
public class NucleiProgressDialog {

    private ProgressDialog progressDialog;

    public NucleiProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
    }

    /**
     * With cancelable false, the back key does not dismiss the dialog.
     */
    public NucleiProgressDialog(Context context, boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
    }

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void hide() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    public void setCancellable(boolean cancellable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancellable);
        }
    }

    public void show() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

}
