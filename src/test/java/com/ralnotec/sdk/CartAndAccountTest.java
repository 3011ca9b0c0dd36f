package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.proto.messages.GetCartResponse;
import com.ralnotec.sdk.addOn.AddOnViewPresenterContract;
import com.ralnotec.sdk.addOn.NuAddOnPresenter;
import com.ralnotec.sdk.datafetcher.FcmTokenUpdater;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.torverio.addon.v1.messages.AddOnItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import stubs.superapp.NucleiGrpcServer;

/**
 * Add-ons on a cart (applied, then removed, through the common service) and the FCM token sent
 * once for a logged-in user.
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
        NuAddOnPresenter presenter = NucleiApplication.getInstance().getComponent().provideAddOnPresenter();
        List<Object> results = new ArrayList<>();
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

        presenter.applyAddOn(cart, insurance, true);
        SdkTestSupport.await(() -> results.size() == 1);
        assertTrue(server.appliedAddOns.get("cart-9").contains("insurance"));

        presenter.applyAddOn(cart, insurance, false);
        SdkTestSupport.await(() -> results.size() == 2);
        assertTrue(server.appliedAddOns.get("cart-9").isEmpty());
    }

    @Test
    public void fcmTokenIsSentOnceForALoggedInUser() {
        UserManager.getInstance().setAuthToken("token-1");
        NucleiPreferences.getInstance().set("fcm-token", "fcm-1");
        SdkUpdateHandler.updateIsFcmTokenUpdated(false);

        new FcmTokenUpdater(new CompositeDisposable()).updateToken();
        SdkTestSupport.await(SdkUpdateHandler::isFcmTokenUpdated);
        new FcmTokenUpdater(new CompositeDisposable()).updateToken();
        SdkTestSupport.await(() -> true);

        assertEquals(1, server.fcmTokenUpdates);
    }
}
