/*
 * Tests DfpPosterView against a stub gRPC server whose adUnits list supplies the ad space's units;
 * SdkTestSupport starts the SDK on that server before each test. The poster is built from an
 * attribute set naming its space and category. The test then waits for the poster's ad cache to
 * hold the server's units in order, and expects the adapter to stay empty since nothing fills
 * them.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.ralnotec.sdk.dfp.views.DfpPosterView;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.superapp.NucleiGrpcServer;

/**
 * The ad banner carousel: the ad units of its ad space come from the backend and keep the
 * backend's order; units that the ad service does not fill are not shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBannerTest {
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
    public void posterLoadsTheAdUnitsOfItsSpace() {
        SDKConfigData config = new SDKConfigData();
        // Banners are switched on in the config before the poster is made.
        config.showBanners = true;
        SDKManager.getInstance().setSDKConfigData(config);
        server.adUnits.add("unit-a");
        server.adUnits.add("unit-b");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSpaceId, "home").addAttribute(R.attr.categoryId, "4").build();

        DfpPosterView poster = new DfpPosterView(activity, attrs);
        // Loading runs in the background; the cache reaching the two stub units shows it finished.
        SdkTestSupport.await(() -> poster.getAdCache().size() == 2);

        // The cache's key order must match the order the server listed the units in.
        assertEquals(List.of("unit-a", "unit-b"), new ArrayList<>(poster.getAdCache().keySet()));
        // Units stay out of the adapter while the ad service has filled none of them.
        assertEquals(0, poster.getAdapter().getItemCount());
        poster.clearResource();
    }
}
