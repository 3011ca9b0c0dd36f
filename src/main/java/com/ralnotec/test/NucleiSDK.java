/*
 * Host-facing builder and facade of the SDK. bind wraps the application context, the chained
 * setters fill public fields, and init builds NucleiApplication from them with a fresh
 * HostProviders, then starts its dependencies and initializes it. The inner providers read
 * menuList, themeId and the callbacks when called, so those still take effect after init; baseUrl,
 * environment and the other constructor values matter only before init. The open* methods build
 * deep-link strings on DEEPLINK_BASE for DeepLinkHandler, and the session, payment and exit calls
 * go to UserManager and NucleiApplication.getInstance().
 */
package com.ralnotec.test;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralnotec.payments.PaymentsProviderBase;
import com.ralnotec.provider_sdk.provider.interfaces.AuthCallback;
import com.ralnotec.provider_sdk.provider.interfaces.NucleiAnalyticsCallback;
import com.ralnotec.provider_sdk.provider.interfaces.NucleiCallback;
import com.ralnotec.provider_sdk.provider.utils.utilities.AuthUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.enums.CategoryDeepLinkPrefix;
import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.provider.base.ProvidersFactory;
import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;
import com.ralnotec.sdk.provider.base.interfaces.IOnBoardingProvider;
import com.ralnotec.sdk.provider.base.interfaces.IPaymentsProvider;
import com.ralnotec.sdk.provider.base.interfaces.IThemeProvider;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry for a host app: {@code NucleiSDK.bind(context)...init()} collects the settings
 * of NucleiApplication's constructor, creates NucleiApplication and starts it; the open* calls
 * then open the SDK's screens through its deep links.
 */
public class NucleiSDK {

    public static final String TAG = "NucleiSDK";
    /**
     * Every link below is this prefix plus a path; openCategory("bus") yields the prefix followed
     * by "bus".
     */
    public static final String DEEPLINK_BASE = "torverio://torverio/";
    public static final String DEEPLINK_HELP = DEEPLINK_BASE + "common/help";
    public static final String DEEPLINK_LANDING = DEEPLINK_BASE + "common/landing";
    public static final String DEEPLINK_SYNAPSE = DEEPLINK_BASE + "common/synapse/merchantWebView";

    /**
     * The application context when one exists, so the builder does not hold on to an Activity.
     */
    public final Context context;
    public boolean logsEnabled;
    /**
     * These defaults ("" and -1) reach NucleiApplication unchanged when their setter is never
     * called.
     */
    public String baseUrl = "";
    public String webSdkBaseUrl = "";
    public int themeId = -1;
    public int environment;
    public boolean testInternal;
    /**
     * Has no setter; it stays 0 unless the field is written directly.
     */
    public int creationSource;
    public String key = "";
    public List<String> menuList = new ArrayList<>();
    public NucleiAnalyticsCallback analyticsCallback;
    public NucleiCallback nucleiCallback;
    public AuthCallback authCallback;
    public NucleiPaymentCallback paymentCallback;
    public NucleiApplication application;

    private NucleiSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NucleiSDK bind(Context context) {
        return new NucleiSDK(context);
    }

    public NucleiSDK setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public NucleiSDK enableLogs(boolean logsEnabled) {
        this.logsEnabled = logsEnabled;
        return this;
    }

    public NucleiSDK setAnalyticsCallback(NucleiAnalyticsCallback analyticsCallback) {
        this.analyticsCallback = analyticsCallback;
        return this;
    }

    /**
     * The partner's server as "host/" or "host:port/". One given as "http://host:port/" is a
     * test-internal server (plain text, as NucleiApplication.buildRestUrl reaches it), which init
     * starts in environment 0, the only one whose gRPC channel may be plain text.
     */
    public NucleiSDK setBaseUrl(String baseUrl) {
        testInternal |= baseUrl.startsWith("http://");
        this.baseUrl = baseUrl.replaceFirst("^http://", "");
        return this;
    }

    public NucleiSDK setWebSDKBaseUrl(String webSdkBaseUrl) {
        this.webSdkBaseUrl = webSdkBaseUrl;
        return this;
    }

    public NucleiSDK setMenuList(List<String> menuList) {
        // null becomes a new empty list so HostProviders can call size() without a check; a
        // non-null list is kept by reference, so later changes to it show in the menu.
        this.menuList = menuList != null ? menuList : new ArrayList<>();
        return this;
    }

    public NucleiSDK setKey(String key) {
        this.key = key;
        return this;
    }

    public NucleiSDK setTheme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public NucleiSDK setTestInternal(boolean testInternal) {
        this.testInternal = testInternal;
        return this;
    }

    /**
     * Creates NucleiApplication with the settings given, injects its dependencies and runs the
     * SDK's initializer.
     */
    public NucleiSDK init() {
        // A test-internal build always gets environment 0, whatever setEnvironment gave.
        application = new NucleiApplication(context, logsEnabled, baseUrl, new HostProviders(), themeId,
                testInternal ? 0 : environment, testInternal, creationSource, webSdkBaseUrl);
        application.startDependencies();
        application.initialize();
        Logger.log(TAG, "Nuclei SDK started, environment " + environment);
        return this;
    }

    public void setNucleiCallback(NucleiCallback nucleiCallback) {
        this.nucleiCallback = nucleiCallback;
    }

    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public void setPaymentCallback(NucleiPaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    /**
     * Checks the partner's token with the SDK's server; the auth callback hears the outcome.
     */
    public void validateToken(String token, String mobileNumber, int countryCode) {
        // key and authCallback are read now, so setKey and setAuthCallback must come before this
        // call.
        AuthUtil.create(authCallback).validatePartnerToken(token, mobileNumber, countryCode, key);
    }

    public boolean isSDKLoggedIn() {
        return UserManager.getInstance().isUserLoggedIn();
    }

    public void dosdkLogout() {
        UserManager.getInstance().logOut();
    }

    public void doSdkExit() {
        NucleiApplication.getInstance().doSdkExit();
    }

    /**
     * @param status 0 when the host's payment succeeded, else failed
     */
    public void finishPayment(NucleiPayment payment, int status) {
        // status is only logged; both outcomes reach the payment provider the same way, through
        // NucleiApplication's provider component.
        Logger.log(TAG, "finishPayment status " + status);
        NucleiApplication.getInstance().getProviderComponent().getPaymentProvider().finishPayment(payment);
    }

    public void onPaymentAborted(NucleiPayment payment) {
        NucleiApplication.getInstance().getProviderComponent().getPaymentProvider().onPaymentAborted(payment);
    }

    public void openDeeplink(String deeplink) {
        DeepLinkHandler.openDeeplink(deeplink);
    }

    public void startNucleiFlow() {
        openDeeplink(DEEPLINK_LANDING);
    }

    public void openCustomerSupport() {
        openDeeplink(DEEPLINK_HELP);
    }

    /**
     * Opens a merchant mini-app with the host's payload, the encoded "param" that Synapse's own
     * links carry (DeeplinkGenerator).
     */
    public void openSynapse(String merchantPayload) {
        // Uri.encode escapes the payload so characters like & and = cannot split the query;
        // "a=b&c" becomes param=a%3Db%26c.
        openDeeplink(DEEPLINK_SYNAPSE + "?param=" + android.net.Uri.encode(merchantPayload));
    }

    /**
     * A category opens through its deep link; the deep-link handler opens the category's native
     * screen or its web page.
     */
    public void openCategory(String category) {
        // category is appended without encoding, so it may carry its own sub-path, as
        // "billpayment/dth" does.
        openDeeplink(DEEPLINK_BASE + category);
    }

    public void openBillPayment() {
        openCategory("billpayment");
    }

    public void openBillPaymentDTH() {
        openCategory("billpayment/dth");
    }

    public void openBus() {
        openCategory("bus");
    }

    public void openCabs() {
        openCategory("cabs");
    }

    public void openCarRental() {
        openCategory("carrental");
    }

    public void openCreditScore() {
        openCategory("creditscore");
    }

    public void openDonation() {
        openCategory("donation");
    }

    public void openDthRecharge() {
        openCategory("dthrecharge");
    }

    public void openEvents() {
        openCategory("events");
    }

    public void openFlights() {
        openCategory("flights");
    }

    public void openFood() {
        openCategory("food");
    }

    public void openGiftCard() {
        openCategory("giftcard");
    }

    public void openGold() {
        openCategory("gold");
    }

    public void openHomeServices() {
        openCategory("homeservices");
    }

    public void openHoroscope() {
        openCategory("horoscope");
    }

    public void openLocalDeals() {
        openCategory("localdeals");
    }

    public void openOnlineDeals() {
        openCategory("onlinedeals");
    }

    public void openOutstationCabs() {
        openCategory("outstationcabs");
    }

    public void openPostPaid() {
        openCategory("postpaid");
    }

    public void openRecharge() {
        openCategory("recharge");
    }

    /**
     * The host's side of the SDK, made from what the host handed to the builder: its menu titles,
     * its theme and its callbacks.
     */
    public class HostProviders implements ProvidersFactory, IBaseAppProvider, IMenuProvider, IThemeProvider {

        /**
         * One Payments instance serves both the onboarding and the payments role, so both getters
         * return the same object.
         */
        public final Payments payments = new Payments();

        @Override
        public IBaseAppProvider getBaseAppProvider() {
            // This instance serves the base-app, menu and theme roles itself.
            return this;
        }

        @Override
        public IMenuProvider getMenuProvider() {
            return this;
        }

        @Override
        public IOnBoardingProvider getOnboardingProvider() {
            return payments;
        }

        @Override
        public IPaymentsProvider getPaymentProvider() {
            return payments;
        }

        @Override
        public IThemeProvider getThemeProvider() {
            return this;
        }

        @Override
        public View getContentView(Activity activity, int layoutResId) {
            // Inflated without a parent, so the layout's root layout_ attributes are not applied
            // at this point.
            return LayoutInflater.from(activity).inflate(layoutResId, null);
        }

        @Override
        public View getContentView(Activity activity, View view) {
            return view;
        }

        @Override
        public void onActivityCreate() {
        }

        @Override
        public boolean onActivityBackPressed(Activity activity) {
            return true;
        }

        @Override
        public void onNucleiSDKExit() {
            if (nucleiCallback != null) {
                nucleiCallback.onNucleiSDKExit();
            }
        }

        @Override
        public void onUserUnAuthorized() {
            if (nucleiCallback != null) {
                // An unauthorized user is reported to the host as a login request with reason
                // "unauthorized"; without a callback nothing happens.
                nucleiCallback.onUserLoginRequest("unauthorized");
            }
        }

        @Override
        public String getCurrentUserProfileMode() {
            return "";
        }

        @Override
        public Map<String, ?> getPartnerRegisteredUserModes() {
            return Collections.emptyMap();
        }

        @Override
        public Map<String, List<CategoryDeepLinkPrefix>> getBlockedCategoriesByProfileModes() {
            return Collections.emptyMap();
        }

        @Override
        public List<String> getPartnerMenuList() {
            return menuList;
        }

        @Override
        public List<String> getPartnerPublicKeys() {
            return Collections.emptyList();
        }

        @Override
        public int getSmallNotificationIcon() {
            // Without a host callback, the application's own icon is used.
            return nucleiCallback != null ? nucleiCallback.getSmallNotificationIcon() : context.getApplicationInfo().icon;
        }

        @Override
        public int getDefaultNotificationIcon() {
            return nucleiCallback != null ? nucleiCallback.getDefaultNotificationIcon() : context.getApplicationInfo().icon;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, Activity activity) {
            // Item ids are positions from 1, as the SDK's web pages and Synapse's menu give them.
            for (int i = 0; i < menuList.size(); i++) {
                // With menuList ["A", "B"], A gets id 1 and order 0, and B gets id 2 and order 1.
                menu.add(Menu.NONE, i + 1, i, menuList.get(i));
            }
        }

        @Override
        public void onOptionsItemSelected(MenuItem item) {
            // Only the items added above; the SDK's own items (logout, wallet) are handled by their screens.
            if (item.getItemId() >= 1 && item.getItemId() <= menuList.size()) {
                onOptionsItemSelected(item.getItemId());
            }
        }

        /**
         * @param position the item's position from 1; the host reads its menu list from 0
         */
        @Override
        public void onOptionsItemSelected(int position) {
            if (nucleiCallback != null) {
                // Position 1 reaches the host as 0, the index of the first entry in menuList.
                nucleiCallback.onNucleiOptionsItemSelected(position - 1);
            }
        }

        @Override
        public void setTheme(Activity activity) {
            // The default -1, and 0, leave the activity's own theme in place.
            if (themeId > 0) {
                activity.setTheme(themeId);
            }
        }
    }

    /**
     * Hands payment results to the host's payment callback.
     */
    public class Payments extends PaymentsProviderBase implements IOnBoardingProvider {

        @Override
        public NucleiPaymentCallback getNucleiPaymentCallback() {
            // Read each time it is asked for, so setPaymentCallback after init still takes effect;
            // null if it was never set.
            return paymentCallback;
        }

        @Override
        public void finishPayment(NucleiPayment payment) {
            // Only logs; payment must be non-null because its orderId is read.
            Logger.log(TAG, "payment finished " + payment.orderId);
        }

        @Override
        public void onPaymentAborted(NucleiPayment payment) {
            Logger.log(TAG, "payment aborted " + payment.orderId);
        }
    }
}
