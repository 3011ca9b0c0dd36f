/*
 * Turns a cart uid into wallet apply and unapply requests, sends them through WalletInteractor and
 * reports each outcome to the attached view. Each call adds its subscription to a shared
 * CompositeDisposable, which destroy releases. A response only counts as success when it is
 * non-null and its status code is SUCCESS; anything else goes to the same failure handler as a
 * stream error. The view is held between attachView and detachView(), and results that arrive
 * without a view are only logged.
 */
package com.ralnotec.sdk.wallet;

import com.torbetra.commonservice.proto.messages.ApplyWalletRequest;
import com.torbetra.commonservice.proto.messages.ApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.UnApplyWalletRequest;
import com.torbetra.commonservice.proto.messages.UnApplyWalletResponse;
import com.torverio.proto.message.ResponseCode;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.disposables.CompositeDisposable;

public class NuWalletPresenter extends WalletViewPresenterContract.Presenter {

    public static final String TAG = "NuWalletPresenter";

    public WalletInteractor interactor;
    /**
     * Checked for null in every result handler, so results arriving after detachView() are
     * dropped.
     */
    public WalletViewPresenterContract.View view;
    public CompositeDisposable disposables;

    public NuWalletPresenter(WalletInteractor interactor) {
        this.interactor = interactor;
        disposables = new CompositeDisposable();
    }

    @Override
    public void attachView(WalletViewPresenterContract.View view) {
        this.view = view;
    }

    /**
     * No-op: the view reference stays set on this detach path.
     */
    @Override
    public void detachView(boolean retainInstance) {
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        Logger.log(TAG, "destroy..");
        // Releases the subscriptions of any requests still pending.
        RxUtil.onLifeCycleUnsubscribe(disposables);
    }

    @Override
    public void applyWalletCash(String cartUId) {
        ApplyWalletRequest applyWalletRequest = ApplyWalletRequest.newBuilder()
                .setCartUid(cartUId)
                .build();

        // No scheduler is set here, so callbacks run on whatever thread the service observable
        // emits on.
        disposables.add(interactor.applyWallet(applyWalletRequest).subscribe(this::onApplyWalletSuccess, this::onApplyWalletFailure));
    }

    public final void onApplyWalletSuccess(ApplyWalletResponse applyWalletResponse) {
        Logger.log(TAG, "applyWalletCash success: " + applyWalletResponse);
        // A delivered response is not enough: a null response or a non-SUCCESS code becomes an
        // exception on the failure path, so the view sees one failure route.
        if (applyWalletResponse != null && applyWalletResponse.getStatus().getResponseCode() == ResponseCode.SUCCESS) {
            if (view != null)
                view.onApplyWalletCashSuccess(applyWalletResponse);

        } else {
            onApplyWalletFailure(new Exception("applyWalletCash response failed"));
        }
    }

    public final void onApplyWalletFailure(Throwable throwable) {
        Logger.log(TAG, "applyWalletCash failed: " + throwable.getMessage());
        if (view != null)
            view.onApplyWalletCashFailed(throwable);

    }

    @Override
    public void unApplyWalletCash(String cartUId) {
        UnApplyWalletRequest unApplyWalletRequest = UnApplyWalletRequest.newBuilder()
                .setCartUid(cartUId)
                .build();

        disposables.add(interactor.unApplyWallet(unApplyWalletRequest).subscribe(this::onUnApplyWalletSuccess, this::onUnApplyWalletFailure));
    }

    public final void onUnApplyWalletSuccess(UnApplyWalletResponse unApplyWalletResponse) {
        Logger.log(TAG, "unApplyWalletCash success: " + unApplyWalletResponse);
        // Same rule as for apply: only a non-null response with SUCCESS reaches the view's success
        // callback.
        if (unApplyWalletResponse != null && unApplyWalletResponse.getStatus().getResponseCode() == ResponseCode.SUCCESS) {
            if (view != null)
                view.onUnApplyWalletCashSuccess(unApplyWalletResponse);
        } else {
            onUnApplyWalletFailure(new Exception("unApplyWalletCash response failed"));
        }
    }

    public final void onUnApplyWalletFailure(Throwable throwable) {
        Logger.log(TAG, "unApplyWalletCash failed: " + throwable.getMessage());
        if (view != null)
            view.onUnApplyWalletCashFailed(throwable);
    }
}
