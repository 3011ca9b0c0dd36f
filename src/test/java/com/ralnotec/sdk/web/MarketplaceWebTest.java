package com.ralnotec.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiAccountSelectionData;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.web.helper.FlutterJSMethodCallHelper;
import com.ralnotec.test.NucleiSDK;
import com.ralnotec.websdk.R;
import com.ralnotec.websdk.helper.dsbridge.DWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The marketplace web screen: its deeplink opens the partner's versioned page with the user's
 * token, and the page reads native values and asks for native screens through "marketplaceweb".
 */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceWebTest {

    private NucleiSDK sdk;
    private ActivityController<MwaActivity> page;

    /** A screen left open stays on the event bus and would take the next test's page events too. */
    @After
    public void closePage() {
        page.pause().stop().destroy();
    }

    /** Starts the SDK with a user and a versioned page, then opens the page's deeplink. */
    private MwaActivity openPage() throws Exception {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        sdk = NucleiSDK.bind(RuntimeEnvironment.getApplication()).setMenuList(Arrays.asList("Home")).init();
        SDKConfigData config = new SDKConfigData();
        config.sdkPartnerKey = "partner-7";
        config.baseWebUrl = "https://market.example.com/";
        config.pagePathPayload.put("common/mwa", "{version}/shop");
        Map<String, String> versions = new HashMap<>();
        versions.put("1", "v2");
        config.pageVersionPayload.put("common/mwa", versions);
        SDKManager.getInstance().setSDKConfigData(config);
        boolean[] saved = new boolean[1];
        UserManager.getInstance().setAuthToken("jwt-9", () -> saved[0] = true);
        for (int i = 0; i < 100 && !saved[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Intent intent = DeepLinkHandler.getIntent(RuntimeEnvironment.getApplication(), "torverio://torverio/common/mwa");
        assertEquals(MwaActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(MwaActivity.class, intent).setup();
        MwaActivity screen = page.get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return screen;
    }

    @Test
    public void deeplinkOpensThePageAndThePageTalksToTheApp() throws Exception {
        MwaActivity screen = openPage();
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        assertEquals("https://market.example.com/v2/shop?menu=Home&wallet=false&coupon=false", web.getLastLoadedUrl());
        assertEquals("Bearer jwt-9", web.getLastAdditionalHttpHeaders().get("Authorization"));

        Method call = bridgeCall(web);
        String host = (String) call.invoke(bridgeOf(web), "marketplaceweb.getPartnerMenuOptions", "{\"data\":\"\"}");
        assertTrue(host, host.contains("Home"));

        // the page may ask to leave for the browser
        call.invoke(bridgeOf(web), "marketplaceweb.openUrlInBrowser", "{\"data\":\"https://help.example.com/faq\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://help.example.com/faq", browser.getDataString());
    }

    @Test
    public void pageReadyPaymentDocumentsAndPermissionReachTheApp() throws Exception {
        MwaActivity screen = openPage();
        List<NucleiPaymentInitData> payments = new ArrayList<>();
        sdk.setPaymentCallback(new NucleiPaymentCallback() {
            @Override public void onPaymentInit(NucleiPaymentInitData data) { payments.add(data); }
            @Override public void onAccountSelectionInit(NucleiAccountSelectionData data) { }
            @Override public void onPaymentFinish(NucleiPayment payment, int code) { }
        });
        DWebView webView = screen.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        Method call = bridgeCall(web);

        // the page tells it is ready: the loader gives way to the page
        call.invoke(bridgeOf(web), "marketplaceweb.onAppInit", "{\"data\":\"\",\"_dscbstub\":\"cb1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // the page asks the host to take the payment
        call.invoke(bridgeOf(web), "marketplaceweb.makePaymentCallbackToPartner",
                "{\"data\":\"{\\\"payload\\\":{\\\"orderUid\\\":\\\"o-5\\\"}}\"}");
        assertEquals("o-5", payments.get(0).nucleiPayment.orderId);

        call.invoke(bridgeOf(web), "marketplaceweb.showToast", "{\"data\":\"Saved\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // a document of the page is downloaded
        call.invoke(bridgeOf(web), "marketplaceweb.downloadDocument",
                "{\"data\":\"{\\\"uri\\\":\\\"https://market.example.com/t.pdf\\\",\\\"fileName\\\":\\\"t.pdf\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // location not granted: status 1, answered to the page's callback
        call.invoke(bridgeOf(web), "marketplaceweb.getPermissionStatus", "{\"data\":\"0\",\"_dscbstub\":\"cb2\"}");
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("cb2("));
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("1"));

        // and the app hands a deeplink to the page
        FlutterJSMethodCallHelper.INSTANCE.openDeepLink(webView, "torverio://torverio/common/mwa/orders");
        assertTrue(web.getLastEvaluatedJavascript().contains("openDeeplink('torverio://torverio/common/mwa/orders')"));
    }

    private static Object bridgeOf(ShadowWebView web) {
        return web.getJavascriptInterface("_dsbridge");
    }

    private static Method bridgeCall(ShadowWebView web) throws NoSuchMethodException {
        Method call = bridgeOf(web).getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return call;
    }
}
