/*
 * Tests that open the SDK through the NucleiSDK library against an in-process gRPC stub server,
 * whose contents each test seeds first. The server is held in a static field and started only by
 * the first setUp, so all tests share it. open clears the SDK's static singletons, builds a
 * request pointing at the server, calls library method 0 and returns the intent of the screen it
 * started. await drains the main looper until a condition holds, because config fetches and page
 * loads finish asynchronously. The last test also registers with the default EventBus to capture
 * exit events.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.synapse.activity.MerchantWebViewActivity;
import com.common.master.proto.messages.SdkKeys;
import com.example.nucleisdk.Wrapper;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.PartnerPermPreferences;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.eventbus.SdkExitEvent;
import com.ralnotec.sdk.helpsupport.activity.HelpSupportActivity;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.web.helper.WebCoreMethodHandler;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.superapp.NucleiGrpcServer;
import synapse.bff.v1.MerchantConfig;
import zendesk.support.Category;
import zendesk.support.Support;

/**
 * NucleiSDK.openNucleiSDK from the script's start with the SDK's base URL on the loopback backend
 * ("http://127.0.0.1:PORT/", a test-internal server). One backend for the class: the SDK hands
 * Synapse its channel once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class WrappersNucleiLoopbackTest {
    /**
     * Static so it outlives each test instance; setUp creates it only when still null.
     */
    private static NucleiGrpcServer server;
    /**
     * Collects SdkExitEvents delivered to onExit while this instance is registered on the default
     * bus.
     */
    private final List<SdkExitEvent> exits = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new NucleiGrpcServer().start();
        }
    }

    /** The script's call; the SDK is bound anew for this test's app. Answers the screen it opened. */
    private static Intent open(String category, String merchantPayload) throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        // Gives the emulated device a fixed Android ID before the SDK binds.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        // Clears the static singletons so state built for an earlier test's application is not
        // reused with this test's one.
        Wrapper.nucleiSDK = null;
        NucleiPreferences.instance = null;
        PartnerPermPreferences.instance = null;
        UserManager.instance = null;
        LuaTable t = WrappersNucleiTest.request(category);
        t.setTable("nucleiBaseUrl", "http://" + server.baseUrl());
        t.setTable("merchantPayload", merchantPayload);
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{t, cb}));
        // A successful open answers nothing at once; error answers arrive through this callback,
        // as WrappersNucleiTest shows.
        assertEquals(0, cb.calls.size());
        return WrappersScannerTest.nextStarted();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            // Unlike a silent timeout, this fails the test with "timed out" after thirty seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void merchantCategoryOpensTheMerchantPageFromTheBackendsConfig() throws Exception {
        // Merchant m1 allows example.com, and the page below is on a subdomain of it,
        // hotels.example.com.
        server.merchants.putMerchantConfig(MerchantConfig.newBuilder().setMerchantId("m1")
                .setDisplayName("Hotels").addAllowedDomains("example.com").build());
        String page = "https://hotels.example.com/book";
        // The payload is Base64-encoded JSON naming the page, its title, the merchant id and the
        // isBaseUrl flag.
        String payload = Base64.encodeToString(("{\"webUrl\":\"" + page + "\",\"title\":\"Hotels\",\"merchantId\":\"m1\","
                + "\"isBaseUrl\":true}").getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        Intent opened = open("hotels", payload);
        assertEquals(MerchantWebViewActivity.class.getName(), opened.getComponent().getClassName());
        MerchantWebViewActivity merchant = Robolectric.buildActivity(MerchantWebViewActivity.class, opened).setup().get();
        WebView web = merchant.findViewById(com.calrolin.synapse.R.id.web_view);
        // The page loads only after the merchant config comes back from the backend, so the URL is
        // polled rather than read once.
        await(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void customerSupportListsTheBackendsHelpCategories() throws Exception {
        // The Zendesk settings are served as the backend's third-party config, keyed by the
        // SdkKeys names.
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_URL.name(), "https://help.example");
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_APP_ID.name(), "app");
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_OAUTH_CLIENT.name(), "client");
        // Resets the support stub, then seeds its help-center category list.
        Support.INSTANCE.init(null);
        List<Category> content = Support.INSTANCE.provider().helpCenterProvider().categories;
        content.clear();
        // The two categories differ only in the key of their partnerKeyMap; the wait below expects
        // exactly one of them to be listed.
        content.add(new Category(11L, "Payments", "{\"name\":\"Payments\",\"partnerKeyMap\":{\"0\":\"x\"}}"));
        content.add(new Category(12L, "Other", "{\"name\":\"Other\",\"partnerKeyMap\":{\"9\":\"x\"}}"));

        Intent opened = open("customersupport", "");
        assertEquals(HelpSupportActivity.class.getName(), opened.getComponent().getClassName());
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class, opened).setup().get();
        // the partner's category only, once Zendesk is set up from the backend's config
        await(() -> {
            RecyclerView list = help.findViewById(R.id.category_rv);
            // The view, its adapter and its item count can all still be missing while setup runs,
            // so each is checked in turn.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
    }

    @Subscribe
    public void onExit(SdkExitEvent event) {
        exits.add(event);
    }

    @Test
    public void partnerMenusFirstItemReachesTheHost() throws Exception {
        // An empty category and payload only bind the SDK; the started screen is not inspected.
        open("", "");
        // Registered after open, so only events from the menu click are counted.
        EventBus.getDefault().register(this);
        try {
            // what the SDK's web page calls when "Home", the host's first menu item, is tapped
            WebCoreMethodHandler.onPartnerMenuOptionClicked("Home");
        } finally {
            // In finally so a throwing handler still unregisters; otherwise this instance would
            // stay subscribed on the shared default bus.
            EventBus.getDefault().unregister(this);
        }
        // the host's item 0, Home, exits the SDK
        assertEquals(1, exits.size());
        assertTrue(exits.get(0).shouldExitSdk);
    }
}
