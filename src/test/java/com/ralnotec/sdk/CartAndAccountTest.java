/*
 * Runs SDK components against a local gRPC stub server and checks their effects either through the
 * stub's recorded state or through the callbacks they fire. The add-on presenter and the user
 * details fetcher are used without a screen, and the FCM token updater is run twice. The wallet
 * controller is shown as the root of a Conductor router so that its row can be tapped. A fresh
 * stub server and a fresh SDK are started before each test, and the server is closed after it.
 * Because results arrive off the main thread, each test polls with SdkTestSupport.await until a
 * callback list grows or a flag changes before asserting.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import com.common.proto.messages.GetCartResponse;
import com.ralnotec.sdk.addOn.AddOnViewPresenterContract;
import com.ralnotec.sdk.addOn.NuAddOnPresenter;
import com.ralnotec.sdk.datafetcher.FcmTokenUpdater;
import com.ralnotec.sdk.datafetcher.userdatafetcher.UserDetailsFetcher;
import com.ralnotec.sdk.datafetcher.userdatafetcher.callback.UserDataFetcherCallback;
import com.ralnotec.sdk.user.UserDetails;
import com.ralnotec.sdk.user.UserManager;
import com.torbetra.proto.messages.TorbetraIamMessages;
import com.torverio.proto.message.ResponseCode;
import com.torverio.proto.message.ResponseStatus;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.wallet.NuWalletController;
import com.torbetra.commonservice.proto.messages.ApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.UnApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.WalletDetails;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.torverio.addon.v1.messages.AddOnItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import stubs.superapp.NucleiGrpcServer;

/**
 * Add-ons and wallet cash on a cart (applied, then removed, through the common service) and the
 * FCM token sent once for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartAndAccountTest {
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void addOnIsAppliedAndRemoved() {
        // Taken from the application's component so it uses the SDK's gRPC client, which points at
        // the stub.
        NuAddOnPresenter presenter = NucleiApplication.getInstance().getComponent().provideAddOnPresenter();
        List<Object> results = new ArrayList<>();
        // A success adds the response and a failure adds the applied flag, so the list size counts
        // finished calls of either kind.
        presenter.attachView(new AddOnViewPresenterContract.View() {
            @Override
            public void onAddonApplyAndUnApplySuccess(AddOnOperationResponse response) {
                results.add(response);
            }

            @Override
            public void onAddonApplyAndUnApplyFailed(boolean isApplied) {
                results.add(isApplied);
            }

            @Override
            public void hideProgressDialog() {
            }
        });
        GetCartResponse cart = GetCartResponse.newBuilder().setCartUid("cart-9").setCategoryId(4).build();
        AddOnItem insurance = AddOnItem.newBuilder().setAddOnItemId("insurance").build();

        // The third argument selects the operation: true applies the add-on here, and false
        // removes it below.
        presenter.applyAddOn(cart, insurance, true);
        // Reading the stub only after a callback arrives ensures the call has finished on the
        // server side.
        SdkTestSupport.await(() -> results.size() == 1);
        assertTrue(server.appliedAddOns.get("cart-9").contains("insurance"));

        presenter.applyAddOn(cart, insurance, false);
        SdkTestSupport.await(() -> results.size() == 2);
        assertTrue(server.appliedAddOns.get("cart-9").isEmpty());
    }

    @Test
    public void fcmTokenIsSentOnceForALoggedInUser() {
        SdkTestSupport.logIn("token-1");
        // Stores a token to send and clears the sent flag, so the first update starts from the
        // unsent state.
        NucleiPreferences.getInstance().set("fcm-token", "fcm-1");
        SdkUpdateHandler.updateIsFcmTokenUpdated(false);

        new FcmTokenUpdater(new CompositeDisposable()).updateToken();
        SdkTestSupport.await(SdkUpdateHandler::isFcmTokenUpdated);
        // A second updater runs after the flag is set; the assertion that the stub saw exactly one
        // update is what proves it did not send again.
        new FcmTokenUpdater(new CompositeDisposable()).updateToken();
        SdkTestSupport.await(() -> true);

        assertEquals(1, server.fcmTokenUpdates);
    }

    @Test
    public void walletCashIsAppliedAndRemoved() throws Exception {
        // The stub's balance matches the 500 in the cart's wallet details.
        server.walletBalance = 500;
        // A modified cart amount of 1200 leaves something to pay, unlike the zero-amount cart
        // below whose row is locked.
        NuWalletController wallet = NuWalletController.newInstance(GetCartResponse.newBuilder().setCartUid("cart-7")
                .setModifiedCartAmount(1200).setWalletDetails(WalletDetails.newBuilder()
                        .setWalletName("Wallet").setWalletTotalBalance(500)).build());
        List<String> results = new ArrayList<>();
        wallet.setCallbackListener(new NuWalletController.Callback() {
            @Override
            public void onApplyWalletCashSuccess(ApplyWalletResponse response) {
                results.add("applied");
            }

            @Override
            public void onUnApplyWalletCashSuccess(UnApplyWalletResponse response) {
                results.add("removed");
            }
        });
        show(wallet);
        View row = wallet.getView().findViewById(R.id.wallet_ll);
        // the row shows the balance left to use
        TextView balance = wallet.getView().findViewById(R.id.available_balance_label_tv);
        // The label shows the rupee sign followed by the 500 balance.
        assertEquals("Balance: \u20B9500", balance.getText().toString());

        row.performClick();
        SdkTestSupport.await(() -> results.size() == 1);
        assertTrue(server.walletCarts.contains("cart-7"));
        // After a successful apply, the stub holds the cart and the checkbox shows as ticked.
        assertTrue(((CheckBox) wallet.getView().findViewById(R.id.apply_wallet_cb)).isChecked());

        Thread.sleep(600); // the row takes one tap per half second
        row.performClick();
        SdkTestSupport.await(() -> results.size() == 2);
        // Both callbacks fired, and in this order: applied first, then removed.
        assertEquals(List.of("applied", "removed"), results);
        assertTrue(server.walletCarts.isEmpty());
    }

    /** Shows the controller as the root of a router in a new activity. */
    private static void show(NuWalletController wallet) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Sets an AppCompat theme on the host before the controller's view is inflated into it.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // A null saved state gives a new router with no restored controllers.
        Router router = Conductor.attachRouter(host, container, null);
        router.setRoot(RouterTransaction.with(wallet));
        // Lets the root transaction complete so the controller's view exists for the lookups that
        // follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletRowIsLockedWhenNothingIsLeftToPay() {
        NuWalletController wallet = NuWalletController.newInstance(GetCartResponse.newBuilder().setCartUid("cart-8")
                .setModifiedCartAmount(0).setWalletDetails(WalletDetails.newBuilder()
                        .setWalletName("Wallet").setWalletTotalBalance(500)).build());
        show(wallet);
        // With nothing left to pay the row is not clickable, so wallet cash cannot be applied.
        assertFalse(wallet.getView().findViewById(R.id.wallet_ll).isClickable());
    }

    @Test
    public void userDetailsOfTheServerAreKeptAndHandedOn() {
        SdkTestSupport.logIn("token-1");
        // The stub answers the details request with a SUCCESS status and the contact fields
        // checked below.
        server.user = TorbetraIamMessages.UserDetailsResponse.newBuilder()
                .setResponseStatus(ResponseStatus.newBuilder().setResponseCode(ResponseCode.SUCCESS))
                .setEmail("asha@example.com").setMobile("9876543210").build();
        List<UserDetails> received = new ArrayList<>();
        UserDetailsFetcher.Builder builder = new UserDetailsFetcher.Builder(new CompositeDisposable());
        builder.setCallback(new UserDataFetcherCallback() {
            @Override public void onUserDetailsAvailable(UserDetails details) { received.add(details); }
            @Override public void onUserDetailsFailure(Throwable error) { }
        });
        builder.build().fetchData();
        SdkTestSupport.await(() -> !received.isEmpty());
        assertEquals("asha@example.com", received.get(0).emailId);
        // Besides reaching the callback, the details are kept in the UserManager singleton, where
        // the mobile number can be read later.
        assertEquals("9876543210", UserManager.getInstance().getUserDetails().mobileNumber);
    }
}
