package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.superapp.NucleiGrpcServer;
import zendesk.support.Category;
import zendesk.support.Support;

/** J7: NucleiSDK.openNucleiSDK opens the super-app SDK; its callbacks answer the latest call. */
@RunWith(RobolectricTestRunner.class)
public class WrappersNucleiTest {
    private NucleiGrpcServer server;
    private final List<SdkExitEvent> exits = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
    }

    @After
    public void tearDown() {
        server.close();
        Wrapper.nucleiSDK = null; // the next test's first call binds the SDK anew
    }

    static LuaTable request(String category) {
        LuaTable t = new LuaTable();
        t.setTable("doSDKLogout", "false");
        t.setTable("authToken", "tok");
        t.setTable("nucleiWebBaseUrl", "http://127.0.0.1:1/web/");
        t.setTable("nucleiBaseUrl", "");
        t.setTable("sdkKey", "key");
        t.setTable("countryCode", "968.0");
        t.setTable("providerResponseCode", "");
        t.setTable("mobileNumber", "90000000");
        t.setTable("nucleiCategory", category);
        t.setTable("merchantPayload", "");
        return t;
    }

    @Test
    public void openBindsTheSdkAndCallbacksGoToTheLatestCall() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder first = new WrappersScannerTest.Recorder();
        WrappersScannerTest.Recorder second = new WrappersScannerTest.Recorder();
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{request("flights"), first}));
        assertNotNull(Wrapper.nucleiSDK);
        assertEquals(0, Wrapper.nucleiSDK.environment);
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{request("gold"), second}));
        // the SDK answers through the Wrapper of the latest call
        ((Wrapper) Wrapper.nucleiSDK.paymentCallback).throwKonyError();
        assertEquals(0, first.calls.size());
        assertEquals(1, second.calls.size());
    }

    @Test
    public void missingParameterAnswersError() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        LuaTable bad = request("cabs");
        bad.map.remove("authToken");
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{bad, cb}));
        assertEquals(true, new JSONObject((String) cb.calls.get(cb.calls.size() - 1)[0]).getBoolean("error"));
    }

    /**
     * The script's first call of the process, with the SDK's base URL on the loopback backend, as
     * the README gives it; answers the screen the SDK opened.
     */
    private Intent openOnLoopback(String category, String merchantPayload) throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        NucleiPreferences.instance = null;
        PartnerPermPreferences.instance = null;
        UserManager.instance = null;
        LuaTable t = request(category);
        t.setTable("nucleiBaseUrl", "http://" + server.baseUrl());
        t.setTable("merchantPayload", merchantPayload);
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{t, cb}));
        assertEquals(0, cb.calls.size());
        return WrappersScannerTest.nextStarted();
    }

    @Test
    public void merchantCategoryOpensTheMerchantScreenWithItsPayload() throws Exception {
        Intent opened = openOnLoopback("hotels", "eyJtZXJjaGFudElkIjoibTEifQ==");
        assertEquals(MerchantWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("eyJtZXJjaGFudElkIjoibTEifQ==", opened.getStringExtra("param"));
    }

    @Test
    public void customerSupportListsTheBackendsHelpCategories() throws Exception {
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_URL.name(), "https://help.example");
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_APP_ID.name(), "app");
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_OAUTH_CLIENT.name(), "client");
        Support.INSTANCE.init(null);
        List<Category> content = Support.INSTANCE.provider().helpCenterProvider().categories;
        content.clear();
        content.add(new Category(11L, "Payments", "{\"name\":\"Payments\",\"partnerKeyMap\":{\"0\":\"x\"}}"));
        content.add(new Category(12L, "Other", "{\"name\":\"Other\",\"partnerKeyMap\":{\"9\":\"x\"}}"));

        Intent opened = openOnLoopback("customersupport", "");
        assertEquals(HelpSupportActivity.class.getName(), opened.getComponent().getClassName());
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class, opened).setup().get();
        await(() -> {
            RecyclerView list = help.findViewById(R.id.category_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
    }

    @Subscribe
    public void onExit(SdkExitEvent event) {
        exits.add(event);
    }

    @Test
    public void partnerMenusFirstItemReachesTheHost() throws Exception {
        openOnLoopback("", "");
        EventBus.getDefault().register(this);
        try {
            // what the SDK's web page calls when "Home", the host's first menu item, is tapped
            WebCoreMethodHandler.onPartnerMenuOptionClicked("Home");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // the host's item 0, Home, exits the SDK
        assertEquals(1, exits.size());
        assertTrue(exits.get(0).shouldExitSdk);
    }

    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
