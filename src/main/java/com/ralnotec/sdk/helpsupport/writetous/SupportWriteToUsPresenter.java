/*
 * Sends a customer support request through helpSupportService and forwards its single result or
 * error to the attached view. Callbacks check view for null, so a result that arrives while no
 * view is attached is dropped. The subscription lives in disposables, which is cleared on a
 * non-retaining detach and disposed on destroy.
 */
package com.ralnotec.sdk.helpsupport.writetous;

import com.torbetra.commonservice.proto.messages.CustomerSupportRequest;
import com.google.protobuf.Empty;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportService;

import io.reactivex.disposables.CompositeDisposable;

public class SupportWriteToUsPresenter implements MvpPresenter<SupportWriteToUsContract.View> {

    public SupportWriteToUsContract.View view;
    public IHelpSupportService helpSupportService;
    public CompositeDisposable disposables;


    public SupportWriteToUsPresenter(IHelpSupportService helpSupportService) {
        this.helpSupportService = helpSupportService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void attachView(SupportWriteToUsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        view = null;
        // With retainInstance true, the request keeps running so a view attached again before it
        // finishes still gets the answer.
        if (!retainInstance) {
            disposables.clear();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        view = null;
        // After dispose, the composite immediately disposes anything added later, so a later
        // raiseCustomerSupportTicket call never delivers a result.
        disposables.dispose();
    }

    public void raiseCustomerSupportTicket(CustomerSupportRequest  customerSupportRequest) {
        disposables.add(helpSupportService.getHelpandSupport(customerSupportRequest).subscribe(empty -> {
            if (view != null) {
                view.onRaiseComplaintResponse(empty);
            }
        }, throwable -> {
            if (view != null) {
                view.onRaiseTicketError(throwable);
            }
        }));
    }
}
