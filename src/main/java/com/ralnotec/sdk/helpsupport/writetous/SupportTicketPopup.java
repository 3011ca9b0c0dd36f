/*
 * Shows a popup after a support ticket is raised that the user cannot dismiss by tapping outside
 * or pressing back, and reports taps on its okay button by emitting true into a subject supplied
 * by the caller. The click subscription is held in compositeDisposable and cleared in onDestroy.
 */
package com.ralnotec.sdk.helpsupport.writetous;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.dialog.BasePopupDialog;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.subjects.PublishSubject;

public class SupportTicketPopup extends BasePopupDialog {
    public TextView okayButton;
    public PublishSubject<Boolean> popupSubject;

    @Override
    public int getLayoutId() {
        return R.layout.nu_layout_help_ticket_raised_dialog;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        okayButton = (TextView) view.findViewById(R.id.okay_button);
        // popupSubject is read when a click arrives, not here, so setPopupSubject only has to run
        // before the first click.
        compositeDisposable.add(RxView.clicks(okayButton)
                .subscribe(o ->
                        popupSubject.onNext(true)
                        , Logger::logException));
    }

    public void setPopupSubject(PublishSubject<Boolean> popupSubject) {
        this.popupSubject = popupSubject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}
