package com.ralnotec.sdk;

import android.os.Looper;

import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.superapp.NucleiGrpcServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK as a host app does (NucleiSDK.bind ... init) against the in-memory backend.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    static NucleiSDK startSdk(NucleiGrpcServer server) {
        // A device has an ANDROID_ID; the SDK sends it with every call.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "test-device");
        NucleiPreferences.instance = null;
        PartnerPermPreferences.instance = null;
        UserManager.instance = null;
        return NucleiSDK.bind(RuntimeEnvironment.getApplication())
                .setEnvironment(0)
                .setTestInternal(true)
                .setBaseUrl(server.baseUrl())
                .setWebSDKBaseUrl("http://127.0.0.1/web/")
                .setKey("partner-key")
                .init();
    }

    /**
     * A returning user: the token stands where the SDK keeps it, and a new UserManager loads it as
     * the SDK does at its start. (A token set straight into the UserManager is overwritten by that
     * asynchronous load when it lands later.)
     */
    static void logIn(String token) {
        NucleiPreferences.getInstance().set("Authorization", token);
        UserManager.instance = null;
        await(() -> token.equals(UserManager.getInstance().getAuthToken()));
    }

    /** A user sees the view with room: shown, not empty, and wholly inside the 360x640 window. */
    public static void assertShownWithRoom(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        org.junit.Assert.assertTrue(view + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= 360 && at[1] + view.getHeight() <= 640);
    }

    /** Runs main-looper tasks until the condition holds (the SDK's rpc calls end on the main thread). */
    static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
