/*
 * Turns a toggle on an add-on into an APPLY or UNAPPLY request built from the cart uid, the
 * category id and the add-on item id. It subscribes through the interactor and routes the result
 * to the attached view. Success forwards the response. An error is logged, a generic toast is
 * shown, and the view is told which state was requested so it can roll the toggle back.
 */
package com.ralnotec.sdk.addOn;

import com.torbetra.commonservice.proto.messages.AddOnOperation;
import com.torbetra.commonservice.proto.messages.AddOnOperationRequest;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.common.proto.messages.GetCartResponse;
import com.torverio.addon.v1.messages.AddOnItem;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuToast;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Builds the add-on request and forwards results. Detach does nothing, so the view stays
 * referenced until another attach or destroy; destroy also disposes pending requests.
 */
public class NuAddOnPresenter extends AddOnViewPresenterContract.Presenter {


    public AddOnIntractor intractor;
    public AddOnViewPresenterContract.View view;
    /**
     * Holds only the most recent request's state. If an earlier request fails after a later one
     * starts, the view receives the later state.
     */
    public boolean isApply;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NuAddOnPresenter(AddOnIntractor intractor) {
        this.intractor = intractor;
    }


    @Override
    public void attachView(AddOnViewPresenterContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(boolean retainLastAttachedView) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {
        this.view = null;
        disposables.dispose();
    }

    @Override
    public void applyAddOn(GetCartResponse cartResponse, AddOnItem addOnItem, boolean isApplyAddOn) {
        this.isApply = isApplyAddOn;
        AddOnOperation operation = isApply?AddOnOperation.APPLY:AddOnOperation.UNAPPLY;
        AddOnOperationRequest request = AddOnOperationRequest.newBuilder()
                .setCartUid(cartResponse.getCartUid())
                .setAddOnItemUid(addOnItem.getAddOnItemId())
                .setCategoryId(cartResponse.getCategoryId())
                .setOperation(operation)
                .build();
        // No schedulers are applied here, so the callbacks run on whatever thread the service's
        // Observable emits on. Keeping the subscription in disposables lets destroy cancel it.
        disposables.add(intractor.useAddOnProduct(request)
                .subscribe(this::onApplySuccess, this::onApplyError));
    }

    public final void onApplySuccess(AddOnOperationResponse operationResponse) {
        // The result is dropped once destroy has cleared the view.
        if (this.view != null) {
            view.onAddonApplyAndUnApplySuccess(operationResponse);
        }
    }

    public final void onApplyError(Throwable throwable) {
        Logger.logException(throwable);
        // The toast is shown even when no view is attached.
        NuToast.show(R.string.nu_something_went_wrong);
        if (this.view != null) {
            view.onAddonApplyAndUnApplyFailed(isApply);
        }
    }
}
