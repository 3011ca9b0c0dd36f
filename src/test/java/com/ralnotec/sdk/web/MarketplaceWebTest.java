/*
 * Tests the marketplace web screen end to end under Robolectric. openPage resets the SDK
 * singletons, sets up a user token and a versioned page config, and opens the page's deeplink in
 * MwaActivity. Each test then calls the page's bridge through reflection, passing a
 * "marketplaceweb.<method>" name and a JSON argument. Answers come back as JavaScript evaluated on
 * the WebView, so tests wait for the string starting with the callback name given in "_dscbstub".
 * Contacts and geocoding come from the test's own provider and shadow; ads optionally use the gRPC
 * stub.
 */
package com.ralnotec.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.ralnotec.analytics.interfaces.IAnalytics;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;

import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiAccountSelectionData;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.web.helper.FlutterJSMethodCallHelper;
import com.ralnotec.sdk.web.helper.contact_service.contact_picker.ContactPicker;
import com.ralnotec.test.NucleiSDK;
import com.ralnotec.websdk.R;
import com.ralnotec.websdk.helper.dsbridge.DWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.superapp.NucleiGrpcServer;

/**
 * The marketplace web screen: its deeplink opens the partner's versioned page with the user's
 * token, and the page reads native values and asks for native screens through "marketplaceweb":
 * also the phone's contacts, the device's position, ads and event tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceWebTest {

    /**
     * init's return value, used later to register a payment callback.
     */
    private NucleiSDK sdk;
    /**
     * Set by every test through openPage, so closePage can always tear it down.
     */
    private ActivityController<MwaActivity> page;
    /**
     * Only the ad test starts a stub; the null check in closePage covers the others.
     */
    private NucleiGrpcServer server;

    /** A screen left open stays on the event bus and would take the next test's page events too. */
    @After
    public void closePage() {
        page.pause().stop().destroy();
        if (server != null) {
            server.close();
        }
    }

    private MwaActivity openPage() throws Exception {
        // With no backend, the SDK keeps its default base URL.
        return openPage(null);
    }

    /** Starts the SDK with a user and a versioned page (its backend on loopback if given), then opens the page's deeplink. */
    private MwaActivity openPage(NucleiGrpcServer backend) throws Exception {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        // "Home" is the only host menu entry. It later shows up in the page URL as menu=Home and
        // in getPartnerMenuOptions.
        NucleiSDK bound = NucleiSDK.bind(RuntimeEnvironment.getApplication()).setMenuList(Arrays.asList("Home"));
        if (backend != null) {
            android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "test-device");
            // A backend gets a fixed device id and the stub's URL, as in the landing tests.
            bound.setBaseUrl(backend.baseUrl()).setTestInternal(true);
        }
        sdk = bound.init();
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
        // The loop polls at most 100 rounds for the token-saved callback and then goes on without
        // asserting it.
        for (int i = 0; i < 100 && !saved[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Intent intent = DeepLinkHandler.getIntent(RuntimeEnvironment.getApplication(), "torverio://torverio/common/mwa");
        // The deeplink must resolve to MwaActivity, or the rest of the setup would drive the wrong
        // screen.
        assertEquals(MwaActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(MwaActivity.class, intent).setup();
        MwaActivity screen = page.get();
        // This gives the page load time to run so the shadow has a last loaded URL and headers to
        // report.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return screen;
    }

    @Test
    public void deeplinkOpensThePageAndThePageTalksToTheApp() throws Exception {
        MwaActivity screen = openPage();
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        // The query carries the menu list and two flags, both false here.
        assertEquals("https://market.example.com/v2/shop?menu=Home&wallet=false&coupon=false", web.getLastLoadedUrl());
        // The stored token goes out as a Bearer Authorization header on the page load.
        assertEquals("Bearer jwt-9", web.getLastAdditionalHttpHeaders().get("Authorization"));

        // The bridge is called the way page JavaScript calls it: call(name, json), where json
        // holds the argument under "data". The return value is the synchronous answer.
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
            // Collects each payment start that the page hands to the host.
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
        // Asynchronous answers are evaluated as a call to the stub name, here cb2(...), with the
        // status inside.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("cb2("));
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("1"));

        // and the app hands a deeplink to the page
        FlutterJSMethodCallHelper.INSTANCE.openDeepLink(webView, "torverio://torverio/common/mwa/orders");
        assertTrue(web.getLastEvaluatedJavascript().contains("openDeeplink('torverio://torverio/common/mwa/orders')"));
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void pageReadsTheDevicePositionAndTheAddressOfAPoint() throws Exception {
        // Permission is granted before the page opens, so the position request is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MwaActivity screen = openPage();
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled with a last known fix at 19.23, 75.12 that the page's position request
        // can read.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.23);
        fix.setLongitude(75.12);
        fix.setTime(1000L);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.getCurrentPosition", "{\"data\":\"\",\"_dscbstub\":\"cbPos\"}");
        awaitAnswer(web, "cbPos(");
        // The position reaches the page as JSON inside a JavaScript string, so its quotes are
        // escaped.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\\\"latitude\\\":19.23"));

        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.getAddressFromCoordinates",
                "{\"data\":\"{\\\"latitude\\\":\\\"19.23\\\",\\\"longitude\\\":\\\"75.12\\\"}\",\"_dscbstub\":\"cbAddr\"}");
        awaitAnswer(web, "cbAddr(");
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("Station Road"));
    }

    @Test
    public void pageReadsThePhoneContactsAndGetsTheOneThatIsPicked() throws Exception {
        // The fake provider is registered under the contacts authority, and read permission is
        // granted, before the page opens.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MwaActivity screen = openPage();
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        // the contact list is published once, when read: subscribe to it at once, not later on an io thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.getContacts",
                    "{\"data\":\"{\\\"query\\\":\\\"Ann\\\"}\",\"_dscbstub\":\"cbAll\"}");
            awaitAnswer(web, "cbAll(");
        } finally {
            // The io scheduler is restored even if the call fails, so later tests use the normal
            // io threads.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("+91 98100 00001"));
        // The query "Ann" has to filter out the second row.
        assertFalse(web.getLastEvaluatedJavascript().contains("Bob"));

        // the page lets the user pick one contact in the system picker
        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.pickPhoneContact", "{\"data\":\"\",\"_dscbstub\":\"cbPick\"}");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactPicker.class.getName(), opened.getComponent().getClassName());
        // Building the picker activity makes it start the system ACTION_PICK for a result, which
        // the test answers by hand.
        ContactPicker picker = Robolectric.buildActivity(ContactPicker.class, opened).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result URI ends in "2". PhoneContacts matches that last segment to the second row's
        // id, so the page must receive that contact.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "2")));
        awaitAnswer(web, "cbPick(");
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("Bob Roy"));
        // The picker has to finish once it has passed the contact on.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pageAskingForAdsGetsTheFilledAdsOfItsAdSpace() throws Exception {
        server = new NucleiGrpcServer().start();
        // The stub names one ad unit for the ad space.
        server.adUnits.add("unit-a");
        MwaActivity screen = openPage(server);
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.fetchAdsFromDfp",
                "{\"data\":\"{\\\"adSpaceId\\\":\\\"home\\\",\\\"categoryId\\\":\\\"4\\\"}\",\"_dscbstub\":\"cbAds\"}");
        awaitAnswer(web, "cbAds(");
        // the backend names the ad space's units; the ad service fills none of them here, so the map is empty
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\"data\":\"{}\""));
    }

    @Test
    public void pageAskingForAdsOfAFailingBackendGetsNone() throws Exception {
        // no backend is reachable: the ad units cannot be fetched
        MwaActivity screen = openPage();
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.fetchAdsFromDfp",
                "{\"data\":\"{\\\"adSpaceId\\\":\\\"home\\\",\\\"categoryId\\\":\\\"4\\\"}\",\"_dscbstub\":\"cbAds\"}");
        awaitAnswer(web, "cbAds(");
        // A failing backend still answers the callback, with the same empty map as an unfilled
        // space.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\"data\":\"{}\""));
    }

    @Test
    public void pageIsAnsweredWhenContactsAreNotAllowed() throws Exception {
        MwaActivity screen = openPage();
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.getContacts", "{\"data\":\"\",\"_dscbstub\":\"cbAll\"}");
        awaitAnswer(web, "cbAll(");
        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.pickPhoneContact", "{\"data\":\"\",\"_dscbstub\":\"cbPick\"}");
        awaitAnswer(web, "cbPick(");
    }

    @Test
    public void pageEventsGoToTheAnalyticsTracker() throws Exception {
        MwaActivity screen = openPage();
        ShadowWebView web = shadowOf((DWebView) screen.findViewById(R.id.webview));

        // The event travels synchronously from the bridge call to the tracker's recorded list.
        bridgeCall(web).invoke(bridgeOf(web), "marketplaceweb.trackCustomEvent",
                "{\"data\":\"{\\\"eventCategory\\\":\\\"shop\\\",\\\"eventDesc\\\":\\\"cart_opened\\\"}\"}");

        // The last recorded builder is the newest event. An empty list makes get(-1) throw, which
        // fails the test.
        IAnalytics.Builder tracked = NucleiAnalyticsTracker.TRACKED.get(NucleiAnalyticsTracker.TRACKED.size() - 1);
        assertEquals("shop", tracked.eventCategory);
        assertEquals("cart_opened", tracked.eventDesc);
    }

    /** Runs main-looper tasks until the page's callback has been called. */
    private static void awaitAnswer(ShadowWebView web, String callback) throws InterruptedException {
        // String.valueOf turns the null seen before any script has run into "null", which never
        // matches a callback prefix.
        await(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith(callback));
    }

    /**
     * The loop polls until a 30 s deadline. Each round runs the main-looper tasks that are due and
     * sleeps 10 ms for background threads, and the final assert checks the condition once more.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The device's geocoder: it knows the street of the point asked for. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Station Road");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /** The phone's contacts provider: one row per phone number; a picked row is read by its id. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each row holds an id, a display name and a phone number.
         */
        private static final String[][] ROWS = {{"1", "Ann Lee", "+91 98100 00001"}, {"2", "Bob Roy", "+91 98100 00002"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and each row is added as id, name, number,
            // type 2 and label "Mobile". A projection without exactly five columns makes
            // MatrixCursor.addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // A picked URI such as .../phones/2 selects a row by id. The plain phones URI ends
                // in "phones" and matches no id.
                boolean picked = uri.getLastPathSegment().equals(row[0]);
                // "%" is stripped from the first selection argument, so "%Ann%" becomes "Ann" and
                // matches only the first name; with no arguments, no row is matched by name.
                boolean named = args != null && row[1].contains(args[0].replace("%", ""));
                if (picked || named) {
                    cursor.addRow(new Object[]{row[0], row[1], row[2], 2, "Mobile"});
                }
            }
            return cursor;
        }

        /**
         * The write methods store nothing and return null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static Object bridgeOf(ShadowWebView web) {
        // "_dsbridge" is the name the DWebView's interface is registered under, as recorded by
        // ShadowWebView.
        return web.getJavascriptInterface("_dsbridge");
    }

    private static Method bridgeCall(ShadowWebView web) throws NoSuchMethodException {
        Method call = bridgeOf(web).getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective invoke work even if the bridge class is not public.
        call.setAccessible(true);
        return call;
    }
}
