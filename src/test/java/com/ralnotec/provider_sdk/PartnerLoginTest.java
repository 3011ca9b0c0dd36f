/*
 * Runs partner login against a stub gRPC server. setUp resets the preference and user singletons,
 * fixes the device id, and starts the SDK with the partner key and an AuthCallback that records
 * each outcome as a string. The result of validateToken is awaited through that list, then the
 * stored token, the started activity and the cleared redirect are checked. The logout screen tests
 * drive its confirmation dialog, and the last test parses a callback URL's query.
 */
package com.ralnotec.provider_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ralnotec.provider_sdk.provider.interfaces.AuthCallback;
import com.ralnotec.sdk.landing.ui.activity.SdkLogoutActivity;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.superapp.NucleiGrpcServer;

/**
 * Partner login: the partner's temporary token is exchanged with the SDK backend for the user's
 * auth token, and the link the partner asked for (here the logout screen) opens afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {

    private NucleiGrpcServer server;
    private NucleiSDK sdk;
    /**
     * Filled by the AuthCallback: "success", or "error " plus the code.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        server = new NucleiGrpcServer().start();
        // A fixed ANDROID_ID gives the SDK a known device id before init.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        sdk = NucleiSDK.bind(RuntimeEnvironment.getApplication())
                .setBaseUrl(server.baseUrl())
                .setTestInternal(true)
                .setKey("partner-7")
                .init();
        sdk.setAuthCallback(new AuthCallback() {
            @Override
            public void onAuthenticationSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onAuthenticationError(int code) {
                outcomes.add("error " + code);
            }
        });
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void partnerTokenLogsTheUserInAndOpensTheRequestedLink() throws Exception {
        SDKConfigData config = new SDKConfigData();
        config.sdkPartnerKey = "partner-7";
        SDKManager.getInstance().setSDKConfigData(config);
        // The redirect is set before validation; after login the logout screen must open and the
        // redirect must read empty.
        SDKManager.getInstance().setRedirectTo("torverio://torverio/user/logout");

        sdk.validateToken("temp-token", "9876543210", 91);
        waitFor(() -> !outcomes.isEmpty());

        assertEquals(List.of("success"), outcomes);
        // The stub's own token must be stored as is, with an expiry later than now.
        assertEquals(server.authToken, UserManager.getInstance().getAuthToken());
        assertTrue(UserManager.getInstance().getAuthTokenExpiry() > System.currentTimeMillis());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SdkLogoutActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("", SDKManager.getInstance().getRedirectTo());

        // the logout screen asks first; "yes" logs the user out of the host
        SdkLogoutActivity logout = Robolectric.buildActivity(SdkLogoutActivity.class, opened).setup().get();
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logout.isFinishing());
    }

    @Test
    public void backOnTheLogoutQuestionLeavesTheScreen() {
        // Built without an intent, the screen still asks; cancelling the dialog, as back does,
        // must finish it.
        SdkLogoutActivity logout = Robolectric.buildActivity(SdkLogoutActivity.class).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logout.isFinishing());
    }

    @Test
    public void refusedTokenReportsTheError() throws Exception {
        // An empty token must yield exactly one outcome, error code 1, and no success.
        sdk.validateToken("", "9876543210", 91);
        waitFor(() -> !outcomes.isEmpty());
        assertEquals(List.of("error 1"), outcomes);
    }

    @Test
    public void callbackUrlKeepsEachOfItsParameters() {
        // Each query parameter of the callback URL must come back under its own name.
        java.util.Map<String, String> params = com.ralnotec.provider_sdk.provider.utils.utilities.AuthUtil.create(null)
                .getSurgeParams("partner://login/callback?token=t-1&mobile=9876543210");
        assertEquals("t-1", params.get("token"));
        assertEquals("9876543210", params.get("mobile"));
    }

    /**
     * Same polling as in the sign-up tests: up to 200 rounds of 20 ms looper time plus 20 ms
     * sleep.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
