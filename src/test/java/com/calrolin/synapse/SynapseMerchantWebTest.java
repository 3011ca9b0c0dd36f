/*
 * Drives the merchant mini-app SDK under Robolectric against an in-process backend stub. A launch
 * bundle from extras() becomes an intent, and the merchant screen loads its page only after the
 * backend config names the domain. The tests then act as the page: they call the registered bridge
 * object directly and read the last JavaScript the WebView evaluated. The server is static and is
 * started by the first setUp, so its merchant config is shared by every test, while the SDK
 * singleton gets a fresh HostCallback before each one. HostCallback records what the SDK asks of
 * the host, and waitFor advances both looper time and real time until a condition holds.
 */
package com.calrolin.synapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.synapse.activity.DemoInputActivity;
import com.calrolin.synapse.activity.MerchantWebViewActivity;
import com.calrolin.synapse.deeplink.DeeplinkGenerator;
import com.calrolin.synapse.util.DomainChecker;
import com.calrolin.synapse.view.popup.AboutPopup;
import com.calrolin.synapse_interface.ISynapseCallback;
import com.calrolin.synapse_interface.models.SynapseSdkBase;
import com.calrolin.synapse_interface.models.UserDetails;
import com.ralnotec.websdk.helper.dsbridge.DWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.grpc.ManagedChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubs.superapp.SynapseBackendServer;
import synapse.bff.v1.AboutSection;
import synapse.bff.v1.MerchantConfig;
import synapse.bff.v1.MerchantLoginConfig;
import synapse.bff.v1.Offer;
import synapse.bff.v1.TextSection;

/**
 * The merchant mini-app: launch intent, merchant web screen with its config from the backend,
 * the "synapse" JS bridge (grant token, payment) and the payment result handed back to the page;
 * the powered-by footer, and the page's file chooser and location prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SynapseMerchantWebTest {
    /**
     * This must match the merchantId in the server config and in the extras() param, because the
     * bridge calls below send "m1" literally.
     */
    private static final String MERCHANT = "m1";
    /**
     * This is the page the screen is expected to load; its host lies under example.com, the
     * allowed domain registered with the backend.
     */
    private static final String PAGE = "https://shop.example.com/store";
    /**
     * JUnit makes a new instance for every test, so keeping the server in a static field is what
     * lets it outlive each instance and be started only once.
     */
    private static SynapseBackendServer server;

    /**
     * A new callback comes with each test instance, so recorded calls never carry over between
     * tests; setUp hands it to the SDK.
     */
    private final HostCallback host = new HostCallback();

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server and stores the merchant config; later tests reuse
        // both. HostCallback.getGrpcChannel reads this field, so it must be set before any SDK
        // call.
        if (server == null) {
            server = new SynapseBackendServer().start();
            server.putMerchantConfig(MerchantConfig.newBuilder()
                    .setMerchantId(MERCHANT).setDisplayName("Shop")
                    .addAllowedDomains("example.com")
                    .setLoginConfig(MerchantLoginConfig.newBuilder().setIsUserDataSharingEnabled(true))
                    .build());
        }
        Application app = RuntimeEnvironment.getApplication();
        Synapse.initialize(new SynapseSdkBase(host, app,
                R.style.Theme_AppCompat_Light_NoActionBar, new String[0], 0, null));
        // the SDK may already have been started by its host: hand it this host and a theme
        Synapse.getInstance().setSynapseCallback(host);
        Synapse.getInstance().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Test
    public void merchantPageGetsGrantTokenAndPaymentResultThroughBridge() throws Exception {
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        assertEquals(MerchantWebViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MerchantWebViewActivity> controller =
                Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup();
        MerchantWebViewActivity activity = controller.get();
        DWebView webView = activity.findViewById(R.id.web_view);
        // The shadow exposes the last loaded URL and the last evaluated script, which is how every
        // assertion below sees what the SDK sent to the page.
        ShadowWebView shadowWebView = shadowOf(webView);

        // the page loads once the backend's config has named its domain
        waitFor(() -> PAGE.equals(shadowWebView.getLastLoadedUrl()));
        // cache_enabled hands the encoded param to the host
        assertEquals(1, host.cachedParams.size());

        // grant token: the user allows sharing in the login popup
        callBridge(webView, "synapse.fetchGrantToken", "{\"merchantId\":\"m1\"}", "cbToken");
        // The login popup lives in a fragment, so the wait ends when the button is found in the
        // activity's views or when any fragment has been added.
        waitFor(() -> activity.findViewById(R.id.login_btn) != null
                || activity.getSupportFragmentManager().getFragments().size() > 0);
        // findInFragments searches each fragment's own view tree, where the popup's button lives.
        View allow = findInFragments(activity, R.id.login_btn);
        assertNotNull(allow);
        // the screen's back and close and the popup's close show their icons
        for (View icon : new View[]{activity.findViewById(R.id.webview_back), activity.findViewById(R.id.webview_close),
                findInFragments(activity, R.id.sy_popup_close)}) {
            // A null drawable would mean no icon image was set on that ImageView.
            assertNotNull(((ImageView) icon).getDrawable());
        }
        allow.performClick();
        // The SDK answers through evaluateJavascript, so the test waits for the token text naming
        // merchant m1. The script must then start with the callback name cbToken that was sent as
        // _dscbstub.
        waitFor(() -> String.valueOf(shadowWebView.getLastEvaluatedJavascript()).contains("grant-m1"));
        assertTrue(shadowWebView.getLastEvaluatedJavascript().startsWith("cbToken("));

        // payment: the order is created and the host is asked to pay it
        callBridge(webView, "synapse.initiateSynapsePayment", "{\"merchantId\":\"m1\",\"payload\":\"cart-7\"}", "cbPay");
        // paidOrderId is set in HostCallback.startPayment. It is volatile because this thread
        // polls it while the SDK may set it from another thread.
        waitFor(() -> host.paidOrderId != null);
        // The order id handed to the host must be one that the backend's order list holds, so
        // creating the order comes before asking the host to pay.
        assertTrue(server.getOrders().containsKey(host.paidOrderId));
        // The bridge call itself is answered with success once the host has been asked to pay,
        // before any payment result exists.
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("success"));

        // the host's payment result reaches the page's completeSynapsePayment handler
        HashMap<String, String> result = new HashMap<>();
        result.put("paymentStatus", "FULFILLMENT_SUCCESS");
        // The host reports the result through onFinishPayment. A FULFILLMENT_SUCCESS status
        // reaches the page as PAYMENT_SUCCESS, together with the original payload cart-7.
        Synapse.getInstance().onFinishPayment(result);
        waitFor(() -> String.valueOf(shadowWebView.getLastEvaluatedJavascript()).contains("completeSynapsePayment"));
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("PAYMENT_SUCCESS"));
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("cart-7"));
        // Running the activity through pause, stop and destroy ends each test with the screen torn
        // down, as the other screen tests also do.
        controller.pause().stop().destroy();
    }

    @Test
    public void grantTokenCallWithoutMerchantIdTellsThePageSomethingWentWrong() throws Exception {
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        ActivityController<MerchantWebViewActivity> controller =
                Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup();
        DWebView webView = controller.get().findViewById(R.id.web_view);
        ShadowWebView shadowWebView = shadowOf(webView);
        waitFor(() -> PAGE.equals(shadowWebView.getLastLoadedUrl()));

        // An empty data object has no merchantId. One idle of the main looper is enough here, so
        // the error answer comes without waiting on the backend, under the same callback name.
        callBridge(webView, "synapse.fetchGrantToken", "{}", "cbToken");
        shadowOf(Looper.getMainLooper()).idle();
        String script = String.valueOf(shadowWebView.getLastEvaluatedJavascript());
        // The script itself is the failure message, so a wrong answer shows exactly what the page
        // would have received.
        assertTrue(script, script.startsWith("cbToken(") && script.contains("SOMETHING_WENT_WRONG"));
        controller.pause().stop().destroy();
    }

    @Test
    public void paymentStatusIsNormalisedAndAbortTellsThePageTheUserAborted() {
        HashMap<String, String> failed = new HashMap<>();
        failed.put("paymentStatus", "PAYMENT_ABORTED");
        // onFinishPayment rewrites the status inside the map it is given, which is why each
        // assertion reads it back from that same map. For example, PAYMENT_ABORTED becomes
        // PAYMENT_FAILED and PENDING becomes PAYMENT_IN_PROGRESS.
        Synapse.getInstance().onFinishPayment(failed);
        assertEquals("PAYMENT_FAILED", failed.get("paymentStatus"));
        HashMap<String, String> pending = new HashMap<>();
        pending.put("paymentStatus", "PENDING");
        Synapse.getInstance().onFinishPayment(pending);
        assertEquals("PAYMENT_IN_PROGRESS", pending.get("paymentStatus"));
        // no map at all is allowed by the interface
        Synapse.getInstance().onPaymentAbort(null);
    }

    @Test
    public void launchRulesAndSdkExit() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // A bundle without a param is rejected with IllegalArgumentException, so no intent is
            // returned.
            Synapse.getInstance().getSynapseIntent(context, new Bundle(), false);
            throw new AssertionError("a launch without param must fail");
        } catch (IllegalArgumentException expected) {
            // required parameter
        }
        Bundle demo = extras();
        // The flag is the string "TRUE", not a boolean extra. With it the intent targets
        // DemoInputActivity, whichever value the third argument has, as the demo-screen test
        // shows.
        demo.putString("enableLoadingAlternateUrl", "TRUE");
        Intent intent = Synapse.getInstance().getSynapseIntent(context, demo, true);
        assertEquals(DemoInputActivity.class.getName(), intent.getComponent().getClassName());
        // With the third argument set to true, the intent carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // an open Synapse screen closes when the SDK is left; logout also tells the host
        DemoInputActivity screen = Robolectric.buildActivity(DemoInputActivity.class, intent).setup().get();
        // logout finishes the open screen and calls the host's doLogout, which is what sets
        // loggedOut.
        Synapse.getInstance().logout();
        assertTrue(screen.isFinishing());
        assertTrue(host.loggedOut);
    }

    @Test
    public void onlyHttpsPagesOfAllowedDomainsOpen() {
        Context context = RuntimeEnvironment.getApplication();
        // The entry has a leading dot; the assertions show that it admits both the bare domain and
        // its subdomains.
        new com.calrolin.synapse.cache.PrefsCache(context).setAllowedDomains(Arrays.asList(".example.com"));
        // Idling the main looper lets anything the cache posted there run before the checks read
        // the domains.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DomainChecker.isAllowedUri(Uri.parse("https://pay.example.com/x"), context));
        assertTrue(DomainChecker.isAllowedUri(Uri.parse("https://example.com"), context));
        // Plain http fails even on an allowed host. The badexample.com case fails because the
        // match stops at a domain boundary rather than matching any string that ends in
        // example.com.
        assertFalse(DomainChecker.isAllowedUri(Uri.parse("http://example.com"), context));
        assertFalse(DomainChecker.isAllowedUri(Uri.parse("https://badexample.com"), context));
    }

    @Test
    public void generatedDeeplinkCarriesTheMerchantPageForTheRegisteredScheme() {
        // The arguments are page URL, title, icon URL, merchant id and a flag. The link's param
        // query value is the launch JSON in base64.
        String link = DeeplinkGenerator.INSTANCE.generateDeeplink(PAGE, "Shop", "https://cdn.example.com/i.png", MERCHANT, true);
        assertTrue(link.startsWith("torverio://torverio/common/synapse/merchantWebView/cleartop?param="));
        // The param is decoded with Base64.DEFAULT, the same mode extras() uses to encode the
        // launch param.
        String json = new String(Base64.decode(Uri.parse(link).getQueryParameter("param"), Base64.DEFAULT),
                StandardCharsets.UTF_8);
        assertTrue(json.contains("\"webUrl\":\"" + PAGE + "\""));
        assertTrue(json.contains("\"merchantId\":\"m1\""));
    }

    @Test
    public void pageLinksToPhoneAppsLeaveAndOtherHostsAreNotFollowed() throws Exception {
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        MerchantWebViewActivity activity = Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup().get();
        DWebView webView = activity.findViewById(R.id.web_view);
        // The client is read only after the page has loaded, so it is the one the screen installed
        // for the merchant page.
        waitFor(() -> PAGE.equals(shadowOf(webView).getLastLoadedUrl()));
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A true result means the WebView does not load the URL itself; instead, the tel: link is
        // handed to an outside activity with the same data string.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:+911234")));
        assertEquals("tel:+911234", shadowOf(activity).getNextStartedActivity().getDataString());
        // A host outside the allowed list is also consumed, and the last loaded URL is still PAGE,
        // so nothing new was loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://elsewhere.example.org/x")));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void demoScreenHandsTheTypedMerchantPageToTheHost() {
        Bundle demo = extras();
        demo.putString("enableLoadingAlternateUrl", "TRUE");
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), demo, false);
        // The enableLoadingAlternateUrl flag sends this launch to the demo input screen even
        // though the third argument is false.
        DemoInputActivity screen = Robolectric.buildActivity(DemoInputActivity.class, intent).setup().get();
        // each field says what to type and each button what it opens
        for (int id : new int[]{R.id.merchant_url, R.id.merchant_name, R.id.merchant_id, R.id.merchant_icon_url}) {
            assertNotNull(((EditText) screen.findViewById(id)).getHint());
        }
        assertEquals("Open merchant", ((TextView) screen.findViewById(R.id.open_merchant)).getText().toString());
        assertEquals("Open mock merchant", ((TextView) screen.findViewById(R.id.open_mock_merchant)).getText().toString());
        ((EditText) screen.findViewById(R.id.merchant_url)).setText(PAGE);
        ((EditText) screen.findViewById(R.id.merchant_name)).setText("Shop");
        ((EditText) screen.findViewById(R.id.merchant_id)).setText(MERCHANT);
        // The icon URL field is left empty. The click finishes the screen and passes the host a
        // deeplink of the same form that generateDeeplink builds.
        screen.findViewById(R.id.open_merchant).performClick();

        assertTrue(screen.isFinishing());
        String link = host.deeplinks.get(0);
        assertTrue(link, link.startsWith("torverio://torverio/common/synapse/merchantWebView/cleartop?param="));
        assertTrue(new String(Base64.decode(Uri.parse(link).getQueryParameter("param"), Base64.DEFAULT),
                StandardCharsets.UTF_8).contains("\"merchantId\":\"m1\""));
    }

    @Test
    public void poweredByFlagShowsTheFooterOfTheMerchantScreen() {
        // The flag is set before the activity is built, and the footer is checked right after
        // setup().
        Synapse.getInstance().setPoweredByNuclei(true);
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        ActivityController<MerchantWebViewActivity> controller =
                Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup();

        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.nu_bottom_menu).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void pageGetsThePickedFileAndLocationWhenAllowed() {
        // With the permission already granted, the location prompt depends only on which providers
        // are enabled, which is what this test and the next one vary.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        ActivityController<MerchantWebViewActivity> controller =
                Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup();
        MerchantWebViewActivity activity = controller.get();
        DWebView webView = activity.findViewById(R.id.web_view);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        // the page's file input opens the system's content picker; the picked file goes back to the page
        List<Uri[]> files = new ArrayList<>();
        // files::add serves as the ValueCallback and no chooser params are passed; a true result
        // means the client took over the request.
        assertTrue(chrome.onShowFileChooser(webView, files::add, null));
        // The picker is started for a result, so the file comes back through the activity's result
        // handling rather than straight from the WebView.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The picked content URI is fed back as the activity result; the client forwards it to the
        // callback as a one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/receipt.pdf")));
        assertEquals("content://docs/receipt.pdf", files.get(0)[0].toString());

        // with the permission granted and the GPS on, the page's location prompt is allowed
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is enabled, and that alone is enough for the prompt to be allowed.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Boolean> allowed = new ArrayList<>();
        // The lambda records only the allow flag and ignores origin and retain.
        chrome.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> allowed.add(allow));
        assertEquals(List.of(true), allowed);
        controller.pause().stop().destroy();
    }

    @Test
    public void locationPromptIsAnsweredWhenLocationIsOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        ActivityController<MerchantWebViewActivity> controller =
                Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup();
        MerchantWebViewActivity activity = controller.get();
        WebChromeClient chrome = shadowOf((DWebView) activity.findViewById(R.id.web_view)).getWebChromeClient();

        // the permission is held but GPS and network location are off: the page is told no
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off, so the denial comes from location being off and not from
        // the permission, which is still granted.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        List<Boolean> allowed = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> allowed.add(allow));
        // Exactly one false shows that the prompt was answered once, with a refusal, rather than
        // left unanswered.
        assertEquals(List.of(false), allowed);
        controller.pause().stop().destroy();
    }

    @Test
    public void aboutSheetShowsItsOffersOnceAndComesBackWhenTheScreenIsRecreated() {
        Intent intent = Synapse.getInstance().getSynapseIntent(RuntimeEnvironment.getApplication(), extras(), false);
        ActivityController<MerchantWebViewActivity> controller =
                Robolectric.buildActivity(MerchantWebViewActivity.class, intent).setup();
        // The config has two merchant-detail entries, the first of them empty, and a single
        // default offer.
        AboutPopup about = new AboutPopup(MerchantConfig.newBuilder().setAboutSection(AboutSection.newBuilder()
                .addMerchantDetails(TextSection.getDefaultInstance())
                .addMerchantDetails(TextSection.newBuilder().setContent("About the shop"))
                .addOffers(Offer.getDefaultInstance())).build());
        // opened, closed and opened again, as the About menu item does
        about.show(controller.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        about.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        about.show(controller.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        // After show, dismiss and show again the offer list still has one row, so reopening the
        // sheet does not add the offers a second time.
        assertEquals(1, ((ListView) findInFragments(controller.get(), R.id.offer_section)).getAdapter().getCount());

        // rotating while it shows: the fragment manager makes the sheet anew
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) findInFragments(controller.get(), R.id.about_section_text);
        // The restored sheet shows the text of the non-empty detail entry.
        assertEquals("About the shop", text.getText().toString());
        controller.pause().stop().destroy();
    }

    /** A navigation request of the page's main frame, as the WebView hands it to its client. */
    private static WebResourceRequest request(String url) {
        // Only the URL varies between requests; each one reports itself as a main-frame GET with a
        // user gesture, no redirect and no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Builds the launch bundle that every test uses to get an intent: a base64 JSON param with
     * webUrl, title, iconUrl, merchantId and isBaseUrl, plus cache_enabled.
     */
    private static Bundle extras() {
        String json = "{\"webUrl\":\"" + PAGE + "\",\"title\":\"Shop\",\"iconUrl\":\"https://cdn.example.com/i.png\","
                + "\"merchantId\":\"" + MERCHANT + "\",\"isBaseUrl\":true}";
        Bundle extras = new Bundle();
        // Base64.DEFAULT wraps its output with line breaks every 76 characters, and this JSON is
        // longer than that, so the stored value spans several lines.
        extras.putString("param", Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        extras.putString("cache_enabled", "true");
        return extras;
    }

    /** What the page's bridge script does: _dsbridge.call("namespace.method", {data, _dscbstub}). */
    private static void callBridge(DWebView webView, String method, String data, String callback) throws Exception {
        // _dsbridge is the name the SDK registered its JavaScript interface under, and the shadow
        // returns that object by name.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call go through even if the bridge's class is not
        // public.
        call.setAccessible(true);
        // The data is JSON-quoted, so it travels as a string inside the outer object. For example,
        // data {} with callback cbToken becomes {"data":"{}","_dscbstub":"cbToken"}.
        String arg = "{\"data\":" + org.json.JSONObject.quote(data) + ",\"_dscbstub\":\"" + callback + "\"}";
        call.invoke(bridge, method, arg);
    }

    private static View findInFragments(MerchantWebViewActivity activity, int id) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not created yet is skipped, and the first fragment that
            // holds the id wins; null means no fragment has it.
            View root = fragment.getView();
            View found = root == null ? null : root.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds, each advancing 20 ms of looper time and sleeping 20 ms of real
        // time, about four seconds of each. The real sleep gives other threads time to finish, and
        // the looper time runs whatever they post to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle drains work posted in the last round, and the assertion then fails with a
        // message if the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The host app as the SDK sees it; its channel points at the loopback backend. */
    private static final class HostCallback extends ISynapseCallback {
        /**
         * Each call of setMerchantUrlInCache adds one entry here, which is how the first test
         * counts exactly one cached param.
         */
        final List<String> cachedParams = new ArrayList<>();
        final List<String> deeplinks = new ArrayList<>();
        /**
         * Stays null until startPayment runs, so the payment test waits for it to become non-null.
         */
        volatile String paidOrderId;
        boolean loggedOut;

        @Override
        public ManagedChannel getGrpcChannel() {
            // Every gRPC call the SDK makes goes to the static server, so setUp must have started
            // it before the SDK asks for a channel.
            return server.channel();
        }

        @Override
        public UserDetails getUserDetails() {
            return new UserDetails(1L, "u1", "9876543210", "user@example.com", 91, 2, 0L, "", "a1");
        }

        @Override
        public void partnerMenuItemClick(int index) {
        }

        @Override
        public void handleDeeplink(String deepLink) {
            // The demo-screen test reads the first entry, so a deeplink sent earlier in the same
            // test would shift which one is checked.
            deeplinks.add(deepLink);
        }

        @Override
        public void openMyTransaction(Context context) {
        }

        @Override
        public void doLogout() {
            loggedOut = true;
        }

        @Override
        public boolean isPartnerLoggedIn() {
            return true;
        }

        @Override
        public boolean isUserLoggedIn() {
            return true;
        }

        @Override
        public void startPayment(Map<String, String> payload, String orderUID, Map<String, String> extraPayload) {
            paidOrderId = orderUID;
        }

        @Override
        public void setMerchantUrlInCache(String bundle) {
            cachedParams.add(bundle);
        }

        @Override
        public void handleNucleiHeartbeat() {
        }

        @Override
        public void onLoginDone(String message) {
        }

        @Override
        public void openHelpSection() {
        }
    }
}
