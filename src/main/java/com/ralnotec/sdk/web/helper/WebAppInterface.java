/*
 * Connects a WebView's JavaScript to native Android features. Each @JavascriptInterface method
 * gets its argument from the page as an Object and often parses it as a JSON map. It then returns
 * a JSON string, calls a static helper, posts an event on the default EventBus, or answers later
 * through a dsbridge CompletionHandler. The contact, location and permission calls first run
 * PermissionUtil.askPermission on an IO thread and handle the result on the main thread. Their
 * subscriptions go into one shared CompositeDisposable, which dispose() releases together with the
 * banner helper.
 */
package com.ralnotec.sdk.web.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.ralnotec.permissionhelper.PermissionUtils;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.web.constants.FlutterPermissionEnum;
import com.ralnotec.sdk.web.constants.WebSDKEventType;
import com.ralnotec.sdk.web.helper.contact_service.ContactService;
import com.ralnotec.sdk.web.helper.dfp.FlutterDfpBanner;
import com.ralnotec.sdk.web.helper.events_tracking.EventTrackingUtil;
import com.ralnotec.sdk.web.helper.gps.GpsTracker;
import com.ralnotec.sdk.web.helper.gps.model.AddressMapper;
import com.ralnotec.sdk.web.helper.gps.model.PositionMapper;
import com.ralnotec.sdk.web.helper.util.PermissionUtil;
import com.ralnotec.sdk.web.model.CategoryCustomerSupportOpenEvent;
import com.ralnotec.sdk.web.model.CategoryTransactionsOpenEvent;
import com.ralnotec.sdk.web.model.DownloadDocumentEvent;
import com.ralnotec.sdk.web.model.OpenContactEvent;
import com.ralnotec.sdk.web.model.ShareDocumentEvent;
import com.ralnotec.sdk.web.model.WebSDKEventData;
import com.ralnotec.sdk.web.model.WebSDKLoadedEvent;
import com.ralnotec.sdk.web.model.WebViewOpenEvent;
import com.ralnotec.websdk.helper.dsbridge.CompletionHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WebAppInterface {

    public static final String TAG = "WebAppInterface";
    
    /**
     * Holds every permission subscription and contact result subscription added by the bridge
     * methods. Once dispose() has run, RxJava disposes anything added later straight away, so
     * calls made after that point never complete their handler.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs ContactService tasks. With a core size of 0, tasks wait in the queue of 1000 while a
     * single worker runs them; more threads, up to 10, start only when the queue is full. Up to
     * 1010 pending tasks are accepted, after which the default policy rejects new ones; idle
     * threads end after 60 seconds.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(0, 10, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1000) );
    public final Context context;
    /**
     * All ad banner calls from the page (fetch, click, impression, clear) go through this one
     * instance, so its state is shared across them.
     */
    public final FlutterDfpBanner dfpBanner;

    public WebAppInterface(Context context) {
        dfpBanner = new FlutterDfpBanner();
        this.context = context;
    }

    @JavascriptInterface
    public void trackCustomEvent(Object arg){
        Logger.log(TAG, "trackCustomEvent called with argument: "+arg);
        // The argument's string form is forwarded unparsed; the tracking helper alone decides how
        // to read it.
        EventTrackingUtil.track(arg.toString());
    }

    @JavascriptInterface
    public void fetchAdsFromDfp(Object arg, CompletionHandler handler){
        // Gson fills a raw HashMap here, so the value types follow the JSON despite the
        // Map<String, String> declaration: JSON numbers become Double and nested objects become
        // maps. The same parsing pattern is used by every payload-taking method below.
        Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "fetchAdsFromDfp called with argument: "+payload);
        // The handler is passed on, so the banner helper, not this method, completes the
        // JavaScript call when the ads are ready.
        dfpBanner.fetchAds(handler, payload);
    }

    @JavascriptInterface
    public void bannerClicked(Object arg){
        Logger.log(TAG, "bannerClicked called with argument: "+arg.toString());
        // The raw argument string is passed through unchanged for click tracking.
        dfpBanner.trackBannerClickEvent(arg.toString());
    }

    @JavascriptInterface
    public void bannerTrackImpression(Object arg){
        Logger.log(TAG, "bannerTrackImpression called with argument: "+arg.toString());
        dfpBanner.trackBannerImpressionEvent(arg.toString());
    }

    @JavascriptInterface
    public void clearBannerInNative(Object arg){

        Map<String,String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "clearBannerInNative called with argument: "+payload);
        // The parsed map is handed over as-is; which keys it must contain is up to the banner
        // helper.
        dfpBanner.clearBanner(payload);
    }

    @JavascriptInterface
    public void onAppInit(Object arg, CompletionHandler<String> handler){
        // The argument is ignored; only the handler matters here.
        Logger.log(TAG, "onAppInit called");
        // Whoever subscribes to WebSDKLoadedEvent receives this handler and is responsible for
        // completing the page's init call.
        EventBus.getDefault().post(new WebSDKLoadedEvent(handler));
    }

    @JavascriptInterface
    public String getThemeData() {
        Logger.log(TAG, "getThemeData called");
        // Returns synchronously, so the page gets the JSON string as the call's return value
        // rather than through a callback.
        return new Gson().toJson(WebCoreMethodHandler.getThemeData());
    }

    @JavascriptInterface
    public String getConfigMap() {
        Logger.log(TAG, "getConfigMap called");
        return new Gson().toJson(WebCoreMethodHandler.getConfigMap());
    }

    @JavascriptInterface
    public String getRequestHeaders() {
        Logger.log(TAG, "getRequestHeaders called");
        // Header map serialized with a fresh Gson, the same way as the theme and config maps
        // above.
        return new Gson().toJson(WebCoreMethodHandler.getRequestHeaderMap());
    }

    /**
     * close the current webview
     * @param arg empty string indicates default case means close webview.<br>
     *            grid indicates that close webview n initiate nuclei sdk exit also.<br>
     *            any other value is opened as a deeplink after closing.
     */
    @JavascriptInterface
    public String closeApp(Object arg) {
        // A null argument throws NullPointerException here, before the Activity is closed.
        Logger.log(TAG, "closeApp called with payload: "+arg.toString());
        ((Activity) context).finish();
        if(!arg.toString().equals("")){
            // Case-insensitive match, so "GRID" or "Grid" also trigger the SDK exit instead of
            // being opened as a deeplink.
            if(arg.toString().equalsIgnoreCase("grid"))
                NucleiApplication.getInstance().doSdkExit();
            else DeepLinkHandler.openDeeplink(arg.toString());
        }
        // Returning null gives the page no value back; closing is a side effect only.
        return null;
    }

    @JavascriptInterface
    public String getHostName() {
        Logger.log(TAG, "getHostName called");
        // Returned directly as a plain string, not JSON-encoded.
        return WebCoreMethodHandler.getHostName();
    }

    // exits the Nuclei SDK
    @JavascriptInterface
    public void doNucleiSdkExit() {
        NucleiApplication.getInstance().doSdkExit();
    }

    @JavascriptInterface
    public void makePaymentCallbackToPartner(Object arg) {
        Logger.log(TAG,"makePaymentCallbackToPartner called with payload: "+arg);
        // The payment payload is forwarded as its raw string form to the core handler.
        WebCoreMethodHandler.handleProceedToPay(arg.toString());
    }

    @JavascriptInterface
    public String getPartnerMenuOptions(){
        Logger.log(TAG,"getPartnerMenuOptions called");
        // Menu options are JSON-encoded so the page can render them.
        return new Gson().toJson(WebCoreMethodHandler.getPartnerMenuOptions());
    }
    
    @JavascriptInterface
    public void partnerMenuOptionClicked(Object arg) {
        Logger.log(TAG,"partnerMenuOptionClicked called with meunTitle: "+arg);
        // The argument is taken as the clicked menu title and forwarded as a string.
        WebCoreMethodHandler.onPartnerMenuOptionClicked(arg.toString());
    }

    @JavascriptInterface
    public void openDeepLink(Object arg) {
        Logger.log(TAG, "openDeepLink called with uri "+arg.toString());
        DeepLinkHandler.openDeeplink(arg.toString());
    }

    @JavascriptInterface
    public void openUrlInBrowser(Object arg) {
        Logger.log(TAG, "openUrlInBrowser called with url "+arg.toString());
        // The URL is not opened here; an EventBus subscriber handles the OPEN_EXTERNAL_WEB_URL
        // event.
        EventBus.getDefault().post(new WebSDKEventData(WebSDKEventType.OPEN_EXTERNAL_WEB_URL, arg.toString()));
    }

    @JavascriptInterface
    public void showToast(Object arg) {
        // Direct cast, so the page must pass a string; any other argument type throws
        // ClassCastException.
        String message = (String)arg;
        NucleiApplication.getInstance().showToast(message);
    }

    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void openWebView(Object arg) {
        Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "openWebView called with payload: "+ payload);
        // Absent keys become null fields in the event; for example, {"title":"T","webUrl":"u"}
        // posts a null download file name.
        EventBus.getDefault().post(new WebViewOpenEvent(payload.get("title"),payload.get("webUrl"), payload.get("download_file_name")));
    }

    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void openCustomerSupport(Object arg) {
        Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "openCustomerSupport called with payload: "+ payload);
        // The category id is converted through String.valueOf and parsed as an int. For example,
        // "12" yields 12, while a value that is not an integer string throws NumberFormatException
        // and no event is posted.
        int categoryCode = Integer.parseInt(String.valueOf(payload.get("categoryId")));
        EventBus.getDefault().post(new CategoryCustomerSupportOpenEvent(categoryCode, payload.get("orderId")));
    }

    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void openMyTransactions(Object arg) {
        Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "openMyTransactions called with payload: "+ payload);
        // Expects categoryId as a digit string, e.g. "7" → 7; categoryName may be absent and then
        // passes as null.
        EventBus.getDefault().post(new CategoryTransactionsOpenEvent(Integer.parseInt(payload.get("categoryId")), payload.get("categoryName")));
    }

    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void downloadDocument(Object arg){
        Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "downloadDocument called with payload: "+ payload);
        // Posts the document URI and file name for a subscriber to download; either may be null if
        // the key is missing.
        EventBus.getDefault().post(new DownloadDocumentEvent(payload.get("uri"), payload.get("fileName")));
    }

    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void shareDocument(Object arg){
        Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
        Logger.log(TAG, "shareDocument called with payload: "+ payload);
        // Same payload shape as downloadDocument, but posted as a share request.
        EventBus.getDefault().post(new ShareDocumentEvent(payload.get("uri"), payload.get("fileName")));
    }

    @JavascriptInterface
    public String isTestInternal() {
        Logger.log(TAG, "isTestInternal called");
        // The boolean is returned as the text "true" or "false".
        return String.valueOf(WebCoreMethodHandler.isTestInternal());
    }

    @JavascriptInterface
    public void getContacts(Object arg, CompletionHandler handler){
        disposables.add(PermissionUtil.askPermission(FlutterPermissionEnum.READ_CONTACT, context)
                // subscription will be done on IO thread
                .subscribeOn(Schedulers.io())
                // all observers will be on Main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    // Contacts are read only when the permission result equals GRANTED; every
                    // other result completes with null in the else branch.
                    if (permission.intValue() == PermissionUtil.GRANTED){// granted state
                        // Defaults used when arg is null, the JSON parses to null, or a key is
                        // missing: empty query and all four options off.
                        String query = "";
                        boolean withThumbnails =false;
                        boolean photoHighResolution =false;
                        boolean orderByGivenName =false;
                        boolean androidLocalizedLabels =false;

                        if(arg != null){
                            // Gson returns null for empty JSON input, which the following null
                            // check covers.
                            Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
                            Logger.log(TAG, "getContacts called with argument: "+payload);
                            if(payload != null){
                                if(payload.get("query") != null)
                                    query = payload.get("query");
                                Object withThumbnailsChecker = payload.get("withThumbnails");
                                if(withThumbnailsChecker != null){
                                    // Only the exact string "true" turns an option on. A JSON
                                    // boolean true is parsed as a Boolean, which is not equal to
                                    // "true", so it leaves the option false; the same applies to
                                    // the three options below.
                                    withThumbnails = withThumbnailsChecker.equals("true");
                                }
                                Object photoHighResolutionChecker = payload.get("photoHighResolution");
                                if(photoHighResolutionChecker != null)
                                    photoHighResolution = photoHighResolutionChecker.equals("true");

                                Object orderByGivenNameChecker = payload.get("orderByGivenName");
                                if(orderByGivenNameChecker != null)
                                    orderByGivenName = orderByGivenNameChecker.equals("true");

                                Object androidLocalizedLabelsChecker = payload.get("androidLocalizedLabels");
                                if(androidLocalizedLabelsChecker != null)
                                    androidLocalizedLabels = androidLocalizedLabelsChecker.equals("true");
                            }
                        }
                        ContactService contactService = new ContactService("getContacts", withThumbnails,photoHighResolution,orderByGivenName,androidLocalizedLabels, context);
                        // Starts the contact query on the shared executor with the query text and
                        // false as arguments; the result is delivered through
                        // contactResultPublisher rather than returned.
                        contactService.executeOnExecutor(executor, query, false);

                        disposables.add(contactService.contactResultPublisher.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(contactDtoList -> {
                                    // A non-null list, even an empty one, is sent as a JSON array.
                                    // A null list completes with no argument, which is different
                                    // from the complete(null) used when permission is denied.
                                    if(contactDtoList != null){
                                        Log.d(TAG, "total contact fetched :"+contactDtoList.size());
                                        handler.complete(GsonUtil.getInstance().getGson().toJson(contactDtoList));
                                    } else {
                                        Log.d(TAG, "contact fetched :empty data");
                                        handler.complete();
                                    }
                                }, Logger::logException));
                    } else {
                        handler.complete(null);
                    }
                }));
    }

    @JavascriptInterface
    public void pickPhoneContact(Object arg, CompletionHandler handler){
        Logger.log(TAG, "pickPhoneContact called");
        disposables.add(PermissionUtil.askPermission(FlutterPermissionEnum.READ_CONTACT, context)
                // subscription will be done on IO thread
                .subscribeOn(Schedulers.io())
                // all observers will be on Main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission.intValue() == PermissionUtil.GRANTED){// granted state
                        // The handler travels inside the event, so the contact picker opened by
                        // the subscriber completes the call with the chosen contact.
                        EventBus.getDefault().post(new OpenContactEvent(handler));
                    } else {
                        // Denied permission completes with null so the page's callback still
                        // fires.
                        handler.complete(null);
                    }
                }));
    }

    /**
     * @param arg Map object containing the keys latitude and longitude with String values like below:
     * {"latitude": "19.23", "longitude": "75.12"}
     */
    @JavascriptInterface
    public void getAddressFromCoordinates(Object arg, CompletionHandler handler){
        try {
            // This runs synchronously on the calling thread, including the Geocoder lookup. Every
            // failure below completes the handler with null.
            Map<String, String> payload = GsonUtil.getInstance().fromJson(arg.toString(), new HashMap<>().getClass());
            Logger.log(TAG, "getAddressFromCoordinates called with argument: "+payload);

            // Coordinates must be JSON strings. Numeric JSON values arrive as Double and fail the
            // implied String cast, and a missing key fails requireNonNull; both exceptions are
            // caught below.
            double latitude = Double.parseDouble(Objects.requireNonNull(payload.get("latitude")));
            double longitude = Double.parseDouble(Objects.requireNonNull(payload.get("longitude")));

            Geocoder g = new Geocoder(context, Locale.getDefault());
            // Asks for at most one address. For example, {"latitude":"19.23","longitude":"75.12"}
            // is parsed to 19.23 and 75.12 before the lookup.
            List<Address> addresses = g.getFromLocation(latitude,
                    longitude, 1);
            if(!addresses.isEmpty()){
                Address address = addresses.get(0);
                // Only the first address is mapped to a map of fields and sent as JSON.
                handler.complete(GsonUtil.getInstance().getGson().toJson(AddressMapper.toHashMap(address)));
            } else {
                handler.complete(null);
            }
        } catch (Exception e) {
            // Catches parse, cast and Geocoder errors alike, so the page always gets a response.
            Logger.logException(e);
            handler.complete(null);
        }
    }

    @JavascriptInterface
    public void getCurrentPosition(Object arg, CompletionHandler handler){
        disposables.add(PermissionUtil.askPermission(FlutterPermissionEnum.LOCATION, context)
                // subscription will be done on IO thread
                .subscribeOn(Schedulers.io())
                // all observers will be on Main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission.intValue() == PermissionUtil.GRANTED){// granted state
                        // A new tracker is built for each request; no location state is kept
                        // between calls.
                        GpsTracker gpsTracker = new GpsTracker(context);
                        if (gpsTracker.canGetLocation()) {
                            // The position is sent as a JSON object built by PositionMapper.
                            handler.complete(GsonUtil.getInstance().getGson().toJson(PositionMapper.toHashMap(gpsTracker.getLocation())));
                        }else{
                            // The page receives this literal text instead of JSON, so it must
                            // check for it before parsing the result.
                            handler.complete("GPS Not Enabled");
                        }
                    } else {
                        // Permission not granted completes with null, the same way as in the
                        // contact methods.
                        handler.complete(null);
                    }
                }));
    }

    // releases all subscriptions and the banner helper
    public void dispose(){
        // clear() disposes the current subscriptions. dispose() then marks the container as
        // disposed, so later additions are disposed immediately.
        disposables.clear();
        disposables.dispose();
        // The banner helper is released together with the subscriptions.
        dfpBanner.dispose();
    }

    @JavascriptInterface
    public void askPermission(Object arg, CompletionHandler handler){
        // The argument must be the FlutterPermissionEnum ordinal as a string. For example, "1"
        // selects values()[1], and an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        String permissionOrdinal = (String) arg;
        int val = Integer.parseInt(permissionOrdinal);
        disposables.add(PermissionUtil.askPermission(FlutterPermissionEnum.values()[val], context)
                // subscription will be done on IO thread
                .subscribeOn(Schedulers.io())
                // all observers will be on Main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    Log.d(TAG, "permission callback:"+integer);
                    // Unlike the other permission-gated methods, the raw integer result is
                    // returned as a string, so the page interprets GRANTED or denied itself.
                    handler.complete(String.valueOf(integer));
                }));
    }

    @JavascriptInterface
    public void getPermissionStatus(Object arg, CompletionHandler handler){
        String permissionOrdinal = (String) arg;
        int val = Integer.parseInt(permissionOrdinal);

        // Reads the current status synchronously without prompting; it uses the same ordinal
        // format as askPermission and reports the status as a string.
        handler.complete(String.valueOf(PermissionUtil.getPermissionStatus(context, FlutterPermissionEnum.values()[val])));
    }

    @JavascriptInterface
    public void openPermissionAppSetting(){
        // Opens this app's system settings page so the user can change permissions there.
        PermissionUtils.openApplicationSettings(context);
    }

}
