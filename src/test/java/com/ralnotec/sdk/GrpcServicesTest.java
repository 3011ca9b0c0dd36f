/*
 * Drives the common-service coupon call through the SDK's component graph against a stub gRPC
 * server. Each test gets a fresh server from setUp, seeded with one accepted coupon code, and
 * tearDown closes it. The SDK is started against that server inside each test. One test checks
 * that a logged-in apply reaches the server and comes back valid. The other checks that a token
 * the server rejects leads to a login request on the host callback, while the subscriber sees no
 * item, no error and no completion.
 */
package com.ralnotec.sdk;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnotec.provider_sdk.provider.interfaces.NucleiCallback;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;
import com.torbetra.commonservice.proto.messages.ApplyCouponsRequest;
import com.torbetra.commonservice.proto.messages.ApplyCouponsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubs.superapp.NucleiGrpcServer;

/**
 * The gRPC facades of the graph over the SDK's channel (headers, deadline, plaintext to a
 * test-internal base URL), and the logout rule for an UNAUTHENTICATED answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrpcServicesTest {
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        // SAVE10 is the code the server accepts, so both tests send a valid coupon and the second
        // one differs only in its token.
        server.couponCodes.add("SAVE10");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void applyCouponReachesTheServer() {
        // The SDK is started against this server before the component graph is used, and the auth
        // token is set only afterwards.
        SdkTestSupport.startSdk(server);
        UserManager.getInstance().setAuthToken("token-1");
        List<ApplyCouponsResponse> responses = new ArrayList<>();
        Disposable d = NucleiApplication.getInstance().getComponent().getGrpcCommonServiceApi()
                .applyCoupon(ApplyCouponsRequest.newBuilder().setCartUid("cart-1").setCouponCode("SAVE10").build())
                .subscribe(responses::add);
        // The call is asynchronous, so the test polls until the answer has arrived before
        // disposing the subscription.
        SdkTestSupport.await(() -> !responses.isEmpty());
        d.dispose();

        assertTrue(responses.get(0).getIsValid());
        // The server records the applied code under the cart uid, which shows that the request
        // reached it with both fields.
        assertEquals("SAVE10", server.appliedCoupons.get("cart-1"));
    }

    @Test
    public void unauthenticatedCallLogsOutWithoutTerminalEvent() {
        NucleiSDK sdk = SdkTestSupport.startSdk(server);
        List<String> loginRequests = new ArrayList<>();
        sdk.setNucleiCallback(new RecordingCallback(loginRequests));
        // Logging in with the one token the stub server refuses makes the coupon call fail on
        // authentication.
        SdkTestSupport.logIn(NucleiGrpcServer.REJECTED_TOKEN);
        List<Object> events = new ArrayList<>();
        Disposable d = NucleiApplication.getInstance().getComponent().getGrpcCommonServiceApi()
                .applyCoupon(ApplyCouponsRequest.newBuilder().setCartUid("cart-1").setCouponCode("SAVE10").build())
                .subscribe(events::add, events::add, () -> events.add("complete"));
        // The wait ends on the login request to the host callback, not on a stream event, because
        // none is expected.
        SdkTestSupport.await(() -> !loginRequests.isEmpty());
        d.dispose();

        // None of onNext, onError or onComplete fired: the failure became a login request and the
        // stream stayed silent.
        assertTrue(events.isEmpty());
        // The rejected call left no coupon applied to the cart.
        assertFalse(server.appliedCoupons.containsKey("cart-1"));
    }

    /**
     * Records only the messages of login requests. Every other callback does nothing, and the host
     * app always reports itself as logged in.
     */
    static final class RecordingCallback implements NucleiCallback {
        final List<String> loginRequests;

        RecordingCallback(List<String> loginRequests) {
            this.loginRequests = loginRequests;
        }

        @Override public void onNucleiOptionsItemSelected(int position) { }
        @Override public void onSdkLoginRequest() { }
        @Override public void onHomeOptionClicked() { }
        @Override public void onNucleiHeartBeat() { }
        @Override public void onUserLoginRequest(String message) { loginRequests.add(message); }
        @Override public void onSdkLoggedOut() { }
        @Override public boolean isParentAppLoggedIn() { return true; }
        @Override public void onNucleiSDKExit() { }
        @Override public int getDefaultNotificationIcon() { return 0; }
        @Override public int getSmallNotificationIcon() { return 0; }
    }
}
