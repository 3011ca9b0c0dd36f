/*
 * Tests drive a WebSDKActivity subclass under Robolectric, started with an intent that carries the
 * page URL and a category link. The first test checks the loaded URL, the Authorization header and
 * the redirect read from the page's query. It then reaches the "_dsbridge" JavaScript interface by
 * reflection and calls the screen's object three ways: synchronously, through a callback stub, and
 * with an unknown method. The second test removes the active network before the screen is built,
 * so no URL is loaded and the retry button hands the category link to retryOnError.
 */
package com.ralnotec.websdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.ralnotec.websdk.helper.dsbridge.CompletionHandler;
import com.ralnotec.websdk.helper.dsbridge.DWebView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web SDK screen: loads its page with the screen's headers, exposes the screen's JS objects to
 * the page through the bridge, and shows the no-internet view instead of loading when offline.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSDKActivityTest {

    private static final String PAGE = "https://market.example.com/home?redirectUrl=torverio://torverio/common/landing";

    /** A web screen as MwaActivity builds one: one JS namespace and one header. */
    public static class PageScreen extends WebSDKActivity {
        /**
         * Namespace-to-object map returned by getJavaScriptObjectsMap. It is filled before
         * super.onCreate runs, so it already holds "marketplaceweb" whenever the base class asks
         * for it during creation.
         */
        final Map<String, Object> objects = new HashMap<>();
        /**
         * Last errorDeepLink passed to retryOnError; it stays null until the retry path runs.
         */
        String retried;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the base class builds
            // its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            objects.put("marketplaceweb", new Object() {
                @JavascriptInterface
                public String getHostName(Object arg) {
                    return "market.example.com";
                }

                @JavascriptInterface
                public void onAppInit(Object arg, CompletionHandler<String> handler) {
                    // Asynchronous form: the result goes through the handler rather than a return
                    // value, and the test sees it as evaluated JavaScript calling the stub with
                    // "ready:" plus the argument.
                    handler.complete("ready:" + arg);
                }
            });
            super.onCreate(savedInstanceState);
        }

        @Override
        public Map<String, Object> getJavaScriptObjectsMap() {
            return objects;
        }

        @Override
        public Map<String, String> getAdditionalHeaders() {
            return Collections.singletonMap("Authorization", "Bearer t-1");
        }

        @Override
        public void retryOnError(String errorDeepLink, String failingUrl) {
            retried = errorDeepLink;
        }

        @Override
        public void userInteractionCallback() {
        }
    }

    @Test
    public void pageLoadsWithHeadersAndCallsScreenObjectsThroughBridge() throws Exception {
        PageScreen screen = Robolectric.buildActivity(PageScreen.class, intent()).setup().get();
        // Idles the main looper so any work the screen posted during setup has run before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        DWebView webView = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);

        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertEquals("Bearer t-1", shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        // The redirectUrl query parameter of PAGE ends up in the screen's redirectUri field.
        assertEquals("torverio://torverio/common/landing", screen.redirectUri);

        Object bridge = shadow.getJavascriptInterface("_dsbridge");
        // The bridge's call(String, String) is looked up by reflection; setAccessible lets invoke
        // work even if the bridge class itself is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Arguments are JSON with the value under "data"; with no "_dscbstub" key the call answers
        // synchronously, and the returned string carries the method's result.
        String sync = (String) call.invoke(bridge, "marketplaceweb.getHostName", "{\"data\":\"\"}");
        assertTrue(sync, sync.contains("market.example.com"));
        // With "_dscbstub" set to "cb7", the result comes back as JavaScript that calls cb7 rather
        // than in the return value.
        call.invoke(bridge, "marketplaceweb.onAppInit", "{\"data\":\"v1\",\"_dscbstub\":\"cb7\"}");
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("cb7("));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("ready:v1"));
        // an unknown method answers with an error code, not an exception
        assertTrue(((String) call.invoke(bridge, "marketplaceweb.missing", "{\"data\":1}")).contains("-1"));
    }

    @Test
    public void offlineShowsErrorAndRetryGoesToTheCategoryLink() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device appear offline before the activity is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        PageScreen screen = Robolectric.buildActivity(PageScreen.class, intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // While offline, no URL is loaded at all.
        assertNull(shadowOf((DWebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorView).getVisibility());
        screen.findViewById(R.id.retryCTA).performClick();
        // Retry passes the intent's categoryUri to retryOnError as errorDeepLink.
        assertEquals("torverio://torverio/common/mwa", screen.retried);
    }

    private static Intent intent() {
        // The screen reads both extras: webUri is the page it loads, and categoryUri is the link
        // given to retryOnError.
        return new Intent(RuntimeEnvironment.getApplication(), PageScreen.class)
                .putExtra("webUri", PAGE)
                .putExtra("categoryUri", "torverio://torverio/common/mwa");
    }
}
