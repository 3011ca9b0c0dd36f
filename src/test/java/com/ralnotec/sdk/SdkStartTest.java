/*
 * Checks the SDK's start and its SDK-wide calls against an in-memory gRPC server that setUp starts
 * fresh for each test and tearDown closes. Every test first boots the SDK through
 * SdkTestSupport.startSdk and then checks one behaviour: the application singleton with its graph,
 * preferences and host URLs, opening help, replacing the instance, the exit event, the analytics
 * guest profile taken from third-party config, or a merchant payment passed from Synapse's
 * callback to the host's payment callback. The exits list fills only while this test object is
 * registered on the default EventBus.
 */
package com.ralnotec.sdk;

import android.app.Application;
import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.common.master.proto.messages.SdkKeys;
import com.ralnotec.sdk.eventbus.SdkExitEvent;
import com.ralnotec.sdk.helpsupport.activity.HelpSupportActivity;
import com.ralnotec.sdk.init.NucleiInitializer;
import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiAccountSelectionData;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.calrolin.synapse.SynapseConfig;
import com.ralnotec.test.NucleiSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.superapp.NucleiGrpcServer;

/**
 * The SDK's start (NucleiSDK -> NucleiApplication -> graph, preferences, initializer) and the
 * SDK-wide calls it offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkStartTest {
    /**
     * A new server per test, so config put into it, such as thirdPartyConfig, cannot leak into the
     * next test.
     */
    private NucleiGrpcServer server;
    private final List<SdkExitEvent> exits = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The default EventBus calls this for each posted SdkExitEvent, but only while this object is
     * registered.
     */
    @Subscribe
    public void onExit(SdkExitEvent event) {
        exits.add(event);
    }

    @Test
    public void initStartsApplicationGraphAndPreferences() {
        NucleiSDK sdk = SdkTestSupport.startSdk(server);

        NucleiApplication app = NucleiApplication.getInstance();
        assertSame(sdk.application, app);
        assertNotNull(app.getComponent().getNucleiDatabase());
        assertTrue(NucleiInitializer.getInstance().initialized);
        assertEquals(server.baseUrl(), app.getGrpcServerHost());
        assertEquals("http://" + server.baseUrl() + "api/", app.getRestServerUrl());

        // Round trip through the preferences singleton that startSdk reset; a default of 0 would
        // show that the stored value was lost.
        NucleiPreferences.getInstance().set("counter", 7L);
        assertEquals(7L, NucleiPreferences.getInstance().getLong("counter", 0));
    }

    @Test
    public void customerSupportOpensTheHelpCentre() {
        SdkTestSupport.startSdk(server).openCustomerSupport();

        // Robolectric records started activities on the application's shadow, so the next one
        // taken must be the help activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpSupportActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void threeArgumentConstructorAlsoSetsTheInstance() {
        NucleiSDK sdk = SdkTestSupport.startSdk(server);
        // HostProviders is an inner class and needs the enclosing NucleiSDK, hence sdk.new;
        // building a second application must replace the instance returned by getInstance.
        NucleiApplication second = new NucleiApplication(RuntimeEnvironment.getApplication(), "id", sdk.new HostProviders());
        assertSame(second, NucleiApplication.getInstance());
    }

    @Test
    public void sdkExitPostsExitEvent() {
        SdkTestSupport.startSdk(server);
        // Registered only around the call and unregistered in finally, so a throwing exit cannot
        // leave this test subscribed for later tests; the size check after unregister relies on
        // delivery during doSdkExit.
        EventBus.getDefault().register(this);
        try {
            NucleiApplication.getInstance().doSdkExit();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, exits.size());
        assertTrue(exits.get(0).shouldExitSdk);
    }

    @Test
    public void cleverTapStartsFromTheConfigAndGetsTheGuestProfile() {
        // The keys go into the server's config before start, so the SDK reads them while it
        // initialises.
        server.thirdPartyConfig.put(SdkKeys.IS_CLEVERTAP_ENABLED.name(), "true");
        server.thirdPartyConfig.put(SdkKeys.CLEVERTAP_ACCOUNT_ID.name(), "ct-account");
        server.thirdPartyConfig.put(SdkKeys.CLEVERTAP_ACCOUNT_TOKEN.name(), "ct-token");
        SdkTestSupport.startSdk(server);

        // no user logged in: a guest profile under a temporary analytics id, kept for next time
        SdkTestSupport.await(() -> NucleiApplication.getInstance().getCleverTap() != null
                && !PartnerPermPreferences.getInstance().getString("temp_analytics_id", "").isEmpty());
        // The guest id stored at start is read once; pushing the guest profile again must reuse
        // that id rather than store a new one.
        String guestId = PartnerPermPreferences.getInstance().getString("temp_analytics_id", "");
        CleverTapHelper.pushNonLoggedInProfileToCleverTap();
        assertEquals(guestId, PartnerPermPreferences.getInstance().getString("temp_analytics_id", ""));
    }

    @Test
    public void merchantPaymentGoesFromSynapseThroughTheSdkToTheHost() {
        NucleiSDK sdk = SdkTestSupport.startSdk(server);
        List<NucleiPaymentInitData> payments = new ArrayList<>();
        sdk.setPaymentCallback(new NucleiPaymentCallback() {
            @Override public void onPaymentInit(NucleiPaymentInitData data) { payments.add(data); }
            @Override public void onAccountSelectionInit(NucleiAccountSelectionData data) { }
            @Override public void onPaymentFinish(NucleiPayment payment, int code) { }
        });
        // init must have set Synapse up, or its config would have no callback to call.
        assertTrue(NucleiApplication.getInstance().isSynapseInitialized());
        Map<String, String> polling = new HashMap<>();
        polling.put("pollingCount", "3");
        polling.put("pollingInterval", "5");

        // what the merchant page's payment ends in: Synapse asks its host, the SDK's handler
        SynapseConfig.getINSTANCE().getCallback().startPayment(new HashMap<>(), "order-3", polling);

        // The host callback must already have run inside startPayment, since this assertion
        // follows it directly; the category 29 is the value the SDK fills in.
        assertEquals("order-3", payments.get(0).nucleiPayment.orderId);
        assertEquals(29, payments.get(0).nucleiPayment.categoryId);
        // The polling count from the map, kept as the string "3", ends up in the SDK preferences.
        assertEquals("3", NucleiPreferences.getInstance().getString("polling_count", ""));
    }
}
