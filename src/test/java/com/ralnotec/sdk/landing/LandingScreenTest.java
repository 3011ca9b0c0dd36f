package com.ralnotec.sdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.landing.ui.activity.LandingActivity;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;
import com.torbetra.commonservice.proto.messages.TileInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.superapp.NucleiGrpcServer;

/** The landing screen: a logged-in user sees the category grid the backend gives; a tile opens its link. */
@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    private NucleiGrpcServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void gridOfTheBackendIsShownAndATileOpensItsLink() throws Exception {
        server = new NucleiGrpcServer().start();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        server.tiles.add(TileInfo.newBuilder().setDisplayName("Help").setDescription("24x7")
                .setDeepLink("torverio://torverio/user/logout").build());
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        UserManager.instance = null;
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl()).setTestInternal(true).init();
        SDKConfigData config = new SDKConfigData();
        config.sdkPartnerKey = "partner-7";
        SDKManager.getInstance().setSDKConfigData(config);
        boolean[] saved = new boolean[1];
        UserManager.getInstance().setAuthToken(server.authToken, () -> saved[0] = true);
        waitFor(() -> saved[0]);

        Intent intent = DeepLinkHandler.getIntent(RuntimeEnvironment.getApplication(), "torverio://torverio/common/landing");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView grid = landing.findViewById(R.id.landing_rv);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1;
        });
        RecyclerView grid = landing.findViewById(R.id.landing_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View tile = grid.getChildAt(0);
        assertEquals("Help", ((TextView) tile.findViewById(R.id.main_text_tv)).getText().toString());

        tile.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened.toString(), opened.getComponent().getClassName().endsWith("SdkLogoutActivity"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
