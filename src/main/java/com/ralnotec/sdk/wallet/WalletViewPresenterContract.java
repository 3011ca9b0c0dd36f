/*
 * Defines the contract between the wallet controller and its presenter. The presenter exposes
 * apply and unapply by cart uid, and the view receives one success or one failure callback for
 * each request.
 */
package com.ralnotec.sdk.wallet;

import com.torbetra.commonservice.proto.messages.ApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.UnApplyWalletResponse;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface WalletViewPresenterContract {

    /**
     * The presenter calls exactly one of each success/failure pair per request, and only while a
     * view is attached.
     */
    interface View extends MvpView {

        void onApplyWalletCashSuccess(ApplyWalletResponse applyWalletResponse);

        void onApplyWalletCashFailed(Throwable throwable);

        void onUnApplyWalletCashSuccess(UnApplyWalletResponse unApplyWalletResponse);

        void onUnApplyWalletCashFailed(Throwable throwable);
    }

    abstract class Presenter implements MvpPresenter<View> {

        public abstract void applyWalletCash(String cartUId);

        public abstract void unApplyWalletCash(String cartUId);

    }
}
