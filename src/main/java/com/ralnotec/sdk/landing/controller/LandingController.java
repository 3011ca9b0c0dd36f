/*
 * Shows the landing screen: a three-column grid of tiles, an ad poster, and an error view with a
 * retry button. Views are bound and the event bus is registered when the view is created. loadData
 * then asks the presenter for grid, wallet and menu data, and the presenter answers through the
 * View callbacks; wallet and menu results are passed on to the host activity. Tile taps arrive as
 * deeplink strings on a subject and are opened after throttling. Every Rx subscription here shares
 * one composite, which is disposed on destroy.
 */
package com.ralnotec.sdk.landing.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.GetGridListResponse;
import com.torbetra.commonservice.proto.messages.UserWalletResponse;
import com.torbetra.commonservice.proto.messages.WalletDetails;
import com.common.master.proto.messages.HamburgerItem;
import com.common.master.proto.messages.HamburgerMenuResponse;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.dfp.views.DfpPosterView;
import com.ralnotec.sdk.eventbus.EventWallet;
import com.ralnotec.sdk.landing.interfaces.LandingScreenContract;
import com.ralnotec.sdk.landing.ui.adapter.LandingGridAdapter;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.CustomGridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LandingController extends MvpController<LandingScreenContract.View,
        LandingScreenContract.Presenter>
        implements LandingScreenContract.View {

    public static final String TAG = LandingController.class.getSimpleName();
    /**
     * Holds the controller's own subscriptions and is also passed to the grid adapter, so a single
     * disposal in onDestroy ends all of them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public LandingGridAdapter gridAdapter;
    public DfpPosterView posterView;
    public LandingControllerCallback callback;
    public View errorLayout;
    public Button tryAgainButton;
    /**
     * The grid adapter pushes tapped tiles' deeplink strings here; bindListeners subscribes to
     * open them.
     */
    public PublishSubject<String> deeplinkSubject = PublishSubject.create();
    /**
     * Kept separately so a later bindListeners call can remove the previous deeplink subscription
     * before adding a new one.
     */
    private Disposable deeplinkDisposable;

    public static LandingController newInstance() {
        return new LandingController();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.nu_controller_landing_layout, container, false);
        initViews(view);
        // The host activity must implement LandingControllerCallback, otherwise this cast throws
        // ClassCastException; wallet and menu results are delivered through it.
        callback = (LandingControllerCallback) getActivity();
        // Routing a single item through the main-thread scheduler runs loadData after onCreateView
        // has returned, not while the view is still being built.
        disposables.add(Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    loadData();
                }, e -> Logger.log(TAG, "onCreateView: " + e.getMessage())));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poster view may be absent from the layout, so each poster call is null-checked.
        if (posterView != null)
            posterView.clearResource();
        unregisterFromBus();
        // Disposes the controller's subscriptions and the adapter's, since both live in the shared
        // composite.
        RxUtil.onLifeCycleUnsubscribe(disposables);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        if (posterView!=null)
            posterView.onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        if (posterView!=null)
            posterView.onResume();
    }

    public final void initViews(View view) {
        posterView = view.findViewById(R.id.landing_DfpPoster);
        RecyclerView landingRV = view.findViewById(R.id.landing_rv);
        errorLayout = view.findViewById(R.id.errorView);
        tryAgainButton = errorLayout.findViewById(R.id.btn_try_again);
        // The grid shows three tiles per row.
        landingRV.setLayoutManager(new CustomGridLayoutManager(view.getContext(),
                3));
        // The adapter receives the subject so tile taps flow into bindListeners' throttled
        // subscription.
        gridAdapter = new LandingGridAdapter(deeplinkSubject,disposables);
        landingRV.setAdapter(gridAdapter);
        bindListeners();
        registerWithBus();
    }

    public final void bindListeners() {
        disposables.add(RxViewUtil.click(tryAgainButton)
                .subscribe(o -> loadData()));

        // Ignore repeated taps on grid tiles within a second
        if (deeplinkDisposable != null)
            disposables.remove(deeplinkDisposable);
        // The earlier subscription is removed first, and CompositeDisposable.remove also disposes
        // it, so only one deeplink subscription stays active. Example: taps at 0 ms, 400 ms and
        // 1200 ms open links at 0 ms and 1200 ms only.
        deeplinkDisposable = deeplinkSubject
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(s -> DeepLinkHandler.openDeeplink(s),
                        e-> Logger.logException("LandingGridViewHolder",e));
        disposables.add(deeplinkDisposable);
    }

    @NonNull
    @Override
    public LandingScreenContract.Presenter createPresenter() {
        return NucleiApplication.getInstance().getComponent().provideLandingPresenter();
    }

    @Override
    public void setGridData(GetGridListResponse gridListResponse) {
        // Any grid delivered, whether from cache or server, hides an error shown earlier.
        errorLayout.setVisibility(View.GONE);
        gridAdapter.updateGridList(gridListResponse.getTileList());
    }

    @Override
    public void errorView() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHamburgerMenu(HamburgerMenuResponse response) {
        callback.setMenuList(response.getItemsList());
    }

    /**
     * Starts three independent requests; each reports back through its own View callback, so one
     * failing does not stop the others.
     */
    public final void loadData() {
        getPresenter().fetchLandingData();
        getPresenter().walletDetailsRequest();
        getPresenter().fetchHamburgerMenu();
    }

    @Override
    public void walletDetailsResponseFailed(Throwable e) {
        Logger.log(TAG, "walletDetailsResponseFailed: " + e.getMessage());
    }

    @Override
    public void walletDetailsResponseSuccess(UserWalletResponse walletResponse) {
        callback.updateWalletBalance(walletResponse.getWalletDetails());
    }

    public final void registerWithBus() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public final void unregisterFromBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateWalletEvent(EventWallet wallet) {
        // Only an event whose flag is true triggers a fresh wallet request; other wallet events
        // are ignored.
        if (wallet.item) {
            getPresenter().walletDetailsRequest();
        }
    }

    public interface LandingControllerCallback {
        void updateWalletBalance(WalletDetails walletDetails);

        void setMenuList(List<HamburgerItem> hamburgerItemsListList);
    }
}
