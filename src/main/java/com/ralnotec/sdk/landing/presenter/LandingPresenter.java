/*
 * Loads the landing screen's data and hands results to the attached view. Grid data is shown from
 * the local cache first, then from the server, and the server copy is stored again as the new
 * cache. The wallet request runs only when the SDK reports the wallet as enabled, and non-success
 * wallet replies go through the same failure path as errors. A successful menu reply is saved to
 * preferences and shown. Every callback checks for a null view, so late results after detaching
 * are dropped.
 */
package com.ralnotec.sdk.landing.presenter;

import android.util.Base64;

import com.torbetra.commonservice.proto.messages.GetGridListResponse;
import com.torbetra.commonservice.proto.messages.UserWalletRequest;
import com.torbetra.commonservice.proto.messages.UserWalletResponse;
import com.common.master.proto.messages.HamburgerMenuResponse;
import com.torverio.proto.message.ResponseCode;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.landing.interfaces.LandingInteractor;
import com.ralnotec.sdk.landing.interfaces.LandingScreenContract;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class LandingPresenter extends LandingScreenContract.Presenter {
    public final String TAG = LandingPresenter.class.getSimpleName();
    /**
     * Collects every request subscription so destroy can dispose them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public LandingInteractor interactor;
    public LandingScreenContract.View view;

    public LandingPresenter(LandingInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void destroy() {
        RxUtil.onLifeCycleUnsubscribe(disposables);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Clearing the view makes later callbacks return without touching a detached screen.
        view = null;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void fetchHamburgerMenu() {
        Logger.log(TAG, "fetchHamburgerMenu");
        disposables.add(interactor.getHamburgerMenu().subscribe(hamburgerMenuResponse
                        -> handleHamburgerMenu(hamburgerMenuResponse),
                throwable -> Logger.log(throwable)));

    }

    @Override
    public void fetchLandingData() {
        // Both sources call setGridData, so a cached grid can appear quickly and is then replaced
        // when the server reply arrives.
        loadCachedGrid();
        fetchGridFromServer();
    }

    @Override
    public void walletDetailsRequest() {
        // When the wallet is disabled, no request is made and the view receives neither callback.
        if (SDKManager.getInstance().getIsWalletEnabled()) {
            UserWalletRequest userWalletRequest =
                    UserWalletRequest.newBuilder().build();
            disposables.add(interactor.getWalletDetails(userWalletRequest).
                    subscribe(this::handleWalletResponse, this::handleWalletError));
        }
    }

    @Override
    public void attachView(LandingScreenContract.View view) {
        this.view = view;
    }

    public final void loadCachedGrid() {
        // Reads the cache on the IO scheduler and delivers the result on the main thread.
        disposables.add(interactor.fetchFromCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userFollowedScores -> {
                    // Only the first cached row is parsed; an empty result leaves the grid
                    // unchanged.
                    if (!BasicUtils.isNullOrEmpty(userFollowedScores)) {
                        GetGridListResponse gridList = GetGridListResponse
                                .parseFrom(userFollowedScores.get(0).gridData);
                        handleCachedGrid(gridList);
                    }
                }, Logger::logException));
    }

    public final void fetchGridFromServer() {

        disposables.add(interactor.getGridList(Empty.newBuilder().build())
                .subscribe(gridResponse -> {
                    handleServerGrid(gridResponse);
                }, throwable -> {
                    Logger.log(TAG, "fetchGridDataFromServer failed");
                    Logger.logException(throwable);
                    // A server failure shows the error view even if a cached grid is already on
                    // screen.
                    if (view != null)
                        view.errorView();
                }));

    }

    public final void handleCachedGrid(GetGridListResponse gridList) {
        Logger.log(TAG, "handleCacheGridResponse: " + gridList);
        showGridData(gridList);
    }


    public final void handleServerGrid(GetGridListResponse gridList) {
        Logger.log(TAG, "handleServerGridResponse: " + gridList);
        showGridData(gridList);
        // Stored only after being shown, so the next fetchLandingData starts from this grid.
        interactor.storeInDb(gridList);
    }

    public final void showGridData(GetGridListResponse gridList) {
        if (view == null) {
            return;
        }
        view.setGridData(gridList);
    }

    public final void handleHamburgerMenu(HamburgerMenuResponse hamburgerMenuResponse) {
        Logger.log(TAG, "handleHamburgerMenuResponse: " + hamburgerMenuResponse);
        if (BasicUtils.isNull(hamburgerMenuResponse)) {
            return;
        }
        // Replies with any other response code are neither cached nor shown.
        if (hamburgerMenuResponse.getStatus().getResponseCode().equals(ResponseCode.SUCCESS)) {
            cacheHamburgerMenu(hamburgerMenuResponse);
            if (view != null)
                view.setHamburgerMenu(hamburgerMenuResponse);
        }
    }

    public final void cacheHamburgerMenu(HamburgerMenuResponse hamburgerMenuResponse) {
        // The menu is stored as Base64 text of its protobuf bytes under "hamburger_menu"; apply
        // writes in the background.
        NucleiApplication.getInstance().getNucleiPreferences()
                .edit().putString("hamburger_menu",
                Base64.encodeToString(hamburgerMenuResponse.toByteArray(), Base64.DEFAULT))
                .apply();
    }

    public final void handleWalletResponse(UserWalletResponse walletResponse) {
        // A reply with a non-success code is turned into a Throwable carrying the server's
        // message, so the view handles it the same way as a network error.
        if (walletResponse == null || walletResponse.getResponse()
                .getResponseCode() != ResponseCode.SUCCESS) {
            handleWalletError(new Throwable(walletResponse.getResponse().getResponseMessage()));
        } else if (view != null) {
            view.walletDetailsResponseSuccess(walletResponse);
        }
    }

    public final void handleWalletError(Throwable throwable) {
        if (view != null)
            view.walletDetailsResponseFailed(throwable);
    }
}
