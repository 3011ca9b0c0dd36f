/*
 * Pairs the landing screen's view and presenter: the presenter fetches the grid, the drawer menu
 * and the wallet, and each result goes to the matching view method.
 */
package com.ralnotec.sdk.landing.interfaces;

import com.common.master.proto.messages.HamburgerMenuResponse;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.torbetra.commonservice.proto.messages.GetGridListResponse;
import com.torbetra.commonservice.proto.messages.UserWalletResponse;

/**
 * The landing screen: its grid of categories, the drawer menu and the wallet balance.
 */
public interface LandingScreenContract {

    interface View extends MvpView {
        void setGridData(GetGridListResponse gridListResponse);

        /**
         * Takes no argument, so the view is not told which fetch failed or why.
         */
        void errorView();

        void setHamburgerMenu(HamburgerMenuResponse response);

        void walletDetailsResponseSuccess(UserWalletResponse walletResponse);

        /**
         * Wallet failures have their own callback, separate from errorView, and carry the cause.
         */
        void walletDetailsResponseFailed(Throwable e);
    }

    abstract class Presenter implements MvpPresenter<View> {
        public abstract void fetchLandingData();

        public abstract void walletDetailsRequest();

        public abstract void fetchHamburgerMenu();
    }
}
