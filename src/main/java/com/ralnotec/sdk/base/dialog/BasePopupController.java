/*
 * Wraps a Conductor controller so it can act as a popup. show pushes it onto the given router,
 * tagged with its simple class name, and a back press is always reported as consumed.
 */
package com.ralnotec.sdk.base.dialog;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.ralnotec.sdk.base.BaseController;

public abstract class BasePopupController extends BaseController {
    public BasePopupController() {
    }

    public BasePopupController(Bundle args) {
        super(args);
    }

    public abstract boolean getIsDismissible();

    private void dismiss() {
        getRouter().popController(this);
    }

    public void show(Router router) {
        router.pushController(
                RouterTransaction.with(this)
                        .tag(this.getClass().getSimpleName())
        );
    }

    /**
     * Always returns true, so the press never reaches the router's own back handling; the
     * controller pops itself only when the subclass reports it is dismissible.
     */
    public boolean consumeBackPressEvent() {
        if (getIsDismissible()) {
            dismiss();
        }
        return true;
    }
}
