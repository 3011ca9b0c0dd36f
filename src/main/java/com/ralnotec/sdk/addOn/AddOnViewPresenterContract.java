/*
 * Defines the MVP pair for toggling an add-on on a cart. The presenter gets the cart, the add-on
 * and the requested state. The view gets a success response, a failure carrying the state that was
 * requested, and a request to hide progress.
 */
package com.ralnotec.sdk.addOn;

import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.common.proto.messages.GetCartResponse;
import com.torverio.addon.v1.messages.AddOnItem;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface AddOnViewPresenterContract {

    interface View extends MvpView {

        void onAddonApplyAndUnApplySuccess(AddOnOperationResponse addOnOperationResponse);

        void onAddonApplyAndUnApplyFailed(boolean isApplied);

        void hideProgressDialog();
    }

    abstract class Presenter implements MvpPresenter<View> {
        public abstract void applyAddOn(GetCartResponse cartResponse, AddOnItem addonItem, boolean isApply);
    }
}
