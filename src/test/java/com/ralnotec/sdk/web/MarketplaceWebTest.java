package com.ralnotec.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;
import com.ralnotec.websdk.R;
import com.ralnotec.websdk.helper.dsbridge.DWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The marketplace web screen: its deeplink opens the partner's versioned page with the user's
 * token, and the page reads native values and asks for native screens through "marketplaceweb".
 */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceWebTest {

    @Test
    public void deeplinkOpensThePageAndThePageTalksToTheApp() throws Exception {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setMenuList(Arrays.asList("Home")).init();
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
        MwaActivity screen = Robolectric.buildActivity(MwaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        assertEquals("https://market.example.com/v2/shop?menu=Home&wallet=false&coupon=false", web.getLastLoadedUrl());
        assertEquals("Bearer jwt-9", web.getLastAdditionalHttpHeaders().get("Authorization"));

        Object bridge = web.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String host = (String) call.invoke(bridge, "marketplaceweb.getPartnerMenuOptions", "{\"data\":\"\"}");
        assertTrue(host, host.contains("Home"));

        // the page may ask to leave for the browser
        call.invoke(bridge, "marketplaceweb.openUrlInBrowser", "{\"data\":\"https://help.example.com/faq\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://help.example.com/faq", browser.getDataString());
    }
}
