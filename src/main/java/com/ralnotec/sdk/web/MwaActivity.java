/*
 * Hosts the SDK's web app in a WebSDKActivity and supplies its request headers, a JavaScript
 * bridge and native handling for events the page raises. buildHeaders gathers auth, theme, night
 * mode, config and user details, compares them with the values kept in static fields from the
 * previous call, and clears the web cache when any of them changed. From onStart until onDestroy
 * the activity is registered on the default EventBus, and its subscriber methods open native
 * screens, deep links, shares, downloads and the contact picker, or finish on an SDK exit event.
 * Back presses walk the web history first, then handle the redirect URI and the host app's back
 * logic.
 */
package com.ralnotec.sdk.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralnotec.sdk.NuWebViewActivity;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryActivity;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.eventbus.SdkExitEvent;
import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.web.constants.WebSDKEventType;
import com.ralnotec.sdk.web.helper.WebAppInterface;
import com.ralnotec.sdk.web.helper.WebCoreMethodHandler;
import com.ralnotec.sdk.web.helper.contact_service.contact_picker.ContactPicker;
import com.ralnotec.sdk.web.helper.eticket.ShareETicketUtil;
import com.ralnotec.sdk.web.model.CategoryCustomerSupportOpenEvent;
import com.ralnotec.sdk.web.model.CategoryTransactionsOpenEvent;
import com.ralnotec.sdk.web.model.DownloadDocumentEvent;
import com.ralnotec.sdk.web.model.OpenContactEvent;
import com.ralnotec.sdk.web.model.ShareDocumentEvent;
import com.ralnotec.sdk.web.model.WebSDKEventData;
import com.ralnotec.sdk.web.model.WebSDKLoadedEvent;
import com.ralnotec.sdk.web.model.WebViewOpenEvent;
import com.ralnotec.websdk.WebSDKActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MwaActivity extends WebSDKActivity {

    /**
     * Initialised when the activity is constructed, before onCreate, so NucleiApplication's
     * provider component must already be available at that point.
     */
    public final IBaseAppProvider baseAppProvider = NucleiApplication.getInstance().getProviderComponent().getBaseAppProvider();
    public static final String TAG = "MwaActivity";
    public static final String VERSION = "1";
    /**
     * These static fields are shared by every instance in the process, so the cache is cleared
     * only when values differ from those sent by any earlier instance, not only this one.
     */
    public static String lastAuthorization;
    public static String lastTheme;
    public static String lastExtraHeaders;
    public static String lastNightMode;
    public static String lastUserDetails;
    public static String lastConfigMap;
    /**
     * Exposed to the page as "marketplaceweb" by getJavaScriptObjectsMap and disposed in
     * onDestroy.
     */
    public final WebAppInterface webAppInterface = new WebAppInterface(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NucleiApplication.getInstance().getProviderComponent().getThemeProvider().setTheme(this);
        baseAppProvider.onActivityCreate();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it touches retryCTA and loadingTV, which the base
        // class provides.
        applyTheme();
        setDebuggable(NucleiApplication.getInstance().isDebuggable);
    }

    /**
     * Theme colors are stored as signed decimal strings of packed color ints, so Integer.parseInt
     * yields the color directly; a non-numeric stored value would make parseInt throw
     * NumberFormatException.
     */
    public final void applyTheme() {
        Map<Integer, String> themeData = NucleiApplication.getInstance().getThemeData();
        String colorAccent = themeData.get(R.attr.colorAccent85);
        String buttonTextColor = themeData.get(R.attr.buttonTextColor);
        // A stored "0" counts as unset, the same as null.
        if (BasicUtils.isNull(colorAccent) || colorAccent.equalsIgnoreCase("0")) {
            colorAccent = "-16605715"; //'FF029DED'
        }
        if (BasicUtils.isNull(buttonTextColor) || buttonTextColor.equalsIgnoreCase("0")) {
            buttonTextColor = "-1";  //'FFFFFFFF'
        }
        int actionColorAccent = Integer.parseInt(colorAccent);
        int actionPrimaryTextInverseColor = Integer.parseInt(buttonTextColor);
        retryCTA.setBackgroundColor(actionColorAccent);
        retryCTA.setTextColor(actionPrimaryTextInverseColor);
        loadingTV.setVisibility(View.GONE);
        // The loader stays visible until onWebSDKLoadedEvent calls showContentView.
        showProgressLoader();
    }

    @Override
    public Map<String, String> getAdditionalHeaders() {
        // Each request for headers rebuilds them, so this can also clear the web cache.
        return buildHeaders();
    }

    @Override
    public Map<String, Object> getJavaScriptObjectsMap() {
        Map<String, Object> jsObjectsMap = new HashMap<>();
        jsObjectsMap.put("marketplaceweb", webAppInterface);
        return jsObjectsMap;
    }

    public final Map<String, String> buildHeaders() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String authToken = "Bearer " + UserManager.getInstance().getAuthToken();
        String theme = new Gson().toJson(WebCoreMethodHandler.getThemeData());
        String extraHeaders = new Gson().toJson(WebCoreMethodHandler.getAdditionalHeaders());
        String nightMode = String.valueOf(NucleiApplication.getInstance().nightModeActive());
        String configMap = new Gson().toJson(WebCoreMethodHandler.getConfigMap());
        // Stays empty when the user has no details, which drops it both from the change test and
        // from the headers.
        String userDetails = "";
        if (UserManager.getInstance().hasUserDetails()) {
            userDetails = new Gson().toJson(WebCoreMethodHandler.getUserDetails());
        }
        // On the first call lastAuthorization is null, so the first test is already true and the
        // short-circuiting || never parses a null last value. The JSON values are compared as
        // parsed trees, so the same members in a different order or with different spacing do not
        // count as a change.
        if (!authToken.equals(lastAuthorization) || !JsonParser.parseString(theme).equals(JsonParser.parseString(lastTheme))
                || !JsonParser.parseString(extraHeaders).equals(JsonParser.parseString(lastExtraHeaders))
                || (!TextUtils.isEmpty(userDetails) && !JsonParser.parseString(userDetails).equals(JsonParser.parseString(lastUserDetails)))
                || !JsonParser.parseString(configMap).equals(JsonParser.parseString(lastConfigMap))
                || !nightMode.equals(lastNightMode)) {
            // Drops responses cached under the old header values before the new ones are stored;
            // lastUserDetails is overwritten with "" here when the user has no details.
            clearWebCache();
            lastAuthorization = authToken;
            lastTheme = theme;
            lastExtraHeaders = extraHeaders;
            lastNightMode = nightMode;
            lastUserDetails = userDetails;
            lastConfigMap = configMap;
        }
        Map<String, String> extraHeaderMap = new HashMap<>();
        extraHeaderMap.put("Authorization", authToken);
        extraHeaderMap.put("theme", theme);
        extraHeaderMap.put("extraHeaders", extraHeaders);
        extraHeaderMap.put("nightMode", nightMode);
        if (!TextUtils.isEmpty(userDetails)) {
            extraHeaderMap.put("userDetails", userDetails);
        }
        extraHeaderMap.put("configMap", configMap);
        return extraHeaderMap;
    }

    public final void clearWebCache() {
        webView.clearCache(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop and restart, and EventBus throws if an already
        // registered subscriber registers again, hence the isRegistered guard.
        registerEventBus();
    }

    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void retryOnError(String errorDeepLink, String errorMessage) {
        // The error deep link takes over, and this activity then finishes.
        DeepLinkHandler.openDeeplink(errorDeepLink);
        finish();

    }

    @Override
    public void onBackPressed() {
        // Web history is consumed before any native back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // "grid" exits the SDK, and any other value is opened as a deep link. In both cases
            // the back handling below still runs, without rebuilding the parent stack.
            if (redirectUri != null) {
                if (redirectUri.equalsIgnoreCase("grid")) {
                    NucleiApplication.getInstance().doSdkExit();
                } else {
                    DeepLinkHandler.openDeeplink(redirectUri);
                }
            }
            // When the host app's provider returns true, default back handling runs and the
            // parent-stack rebuild below is skipped.
            if (baseAppProvider.onActivityBackPressed(this)) {
                super.onBackPressed();
                return;
            }
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // When no redirect URI was handled and this activity is the task root or needs a new
            // task, the parent stack is rebuilt so back leads to the parent instead of leaving the task.
            if (upIntent != null && redirectUri == null && (NavUtils.shouldUpRecreateTask(this, upIntent) || this.isTaskRoot())) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent).startActivities();
            } else {
                // Any exception from the default back handling is logged instead of crashing the
                // activity.
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    Logger.log(TAG, e);
                }
            }
        }
    }

    @Override
    public View getLayoutView() {
        // The host app's provider builds the content view from the layout resource.
        return baseAppProvider.getContentView(this, getLayoutResId());
    }

    @Subscribe
    public void onWebSDKLoadedEvent(WebSDKLoadedEvent event) {
        showContentView();
    }

    @Subscribe
    public void onWebSDKEvent(WebSDKEventData eventData) {
        Logger.log(TAG, "onWebSDKEvent called: " + eventData.getEventType().name());
        if (eventData.getEventType() == WebSDKEventType.OPEN_EXTERNAL_WEB_URL) {
            // Only OPEN_EXTERNAL_WEB_URL is acted on; every other event type is only logged.
            loadUrlOnBrowser(eventData.getData());
        }
    }

    @Subscribe
    public void onWebViewOpenEvent(WebViewOpenEvent event) {
        // Opens a separate native web view screen with the page's URL, title and download file
        // name.
        NuWebViewActivity.Companion.start(MwaActivity.this, event.webUrl, event.title, event.downloadFileName);
    }

    @Subscribe
    public void onCategoryTransactionsOpenEvent(CategoryTransactionsOpenEvent event) {
        TransactionHistoryActivity.start(this, event.categoryId, event.categoryName, true);
    }

    @Subscribe
    public void onCategoryCustomerSupportOpenEvent(CategoryCustomerSupportOpenEvent event) {
        // The category id is appended to the query string as it stands, without encoding.
        DeepLinkHandler.openDeeplink("torverio://torverio/common/help/category?category_id=" + event.categoryId);
    }

    @Subscribe
    public void onShareDocumentEvent(ShareDocumentEvent event) {
        ShareETicketUtil utils = new ShareETicketUtil(this);
        utils.shareETicket(event.fileName, event.uri);
    }

    @Subscribe
    public void onDownloadDocumentEvent(DownloadDocumentEvent event) {
        String uri = event.uri;
        String fileName = event.fileName;
        // Both a file name and a URI are required; otherwise nothing is shown and the download is
        // not started.
        if (BasicUtils.isNullOrEmpty(fileName) || BasicUtils.isNullOrEmpty(uri)) {
            Logger.log("openDownloadDocumentEvent : filename null or uri missing");
            return;
        }
        // The start toast is shown at once, and the finished message is handed to
        // CommonUtil.downloadDocument as a resolved string.
        NucleiApplication.getInstance().showToast(R.string.nu_download_started_msg);
        int message = R.string.nu_e_ticket_downloaded_msg;
        CommonUtil.downloadDocument(uri, fileName, getString(message), this);
    }

    @Subscribe
    public void contactPicker(OpenContactEvent event) {
        // The event's completionHandler is passed on to ContactPicker so the page can receive the
        // chosen contact.
        ContactPicker.startActivity(this, event.completionHandler);
    }

    @Override
    public void userInteractionCallback() {
        // Every user interaction reported by the base class sends an analytics heartbeat.
        NucleiAnalyticsTracker.sendNucleiHeartBeat();
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no bus events reach the activity while the bridge and the base
        // class tear down.
        unregisterEventBus();
        webAppInterface.dispose();
        super.onDestroy();
    }

    @Subscribe
    public void handleSdkExitEvent(SdkExitEvent event) {
        // Exit events whose shouldExitSdk flag is false are ignored.
        if (event.shouldExitSdk) {
            Logger.log("NucleiSdk", "received sdk exit event");
            finish();
        }
    }
}
