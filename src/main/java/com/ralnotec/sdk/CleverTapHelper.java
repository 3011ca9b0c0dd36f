/*
 * Sets up the CleverTap analytics client and sends it user profiles. createCleverTapSingle waits
 * for the third-party SDK config and the stored CleverTap account id and token. createCleverTapApi
 * then builds a configured instance, or returns null when CleverTap is disabled, credentials are
 * missing or setup throws. Once NucleiApplication holds an instance, the two push methods build a
 * profile map through buildProfileMap. The logged-in method uses the user's analytics id and
 * partner id; the other uses a locally kept temporary id and the partner key.
 * pushProfileToInstance sends the map together with any stored FCM token.
 */
package com.ralnotec.sdk;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.common.master.proto.messages.SdkKeys;
import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.utilities.ThirdPartyCredentialManager;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Triple;

public class CleverTapHelper {
    public static final String LOG_TAG = "CleverTapHelper";

    /**
     * These serve as both the id and the name of the notification channel created on API 24 and
     * above.
     */
    public static final String CT_CHANNEL_ID = "Special Bank Offers";
    public static final String CT_CHANNEL_NAME = "Special Bank Offers";
    public static final String INDIAN_REGION = "";

    /**
     * Profile keys written by buildProfileMap. KEY_NOT_LOGGED_IN and NUCLEI_REGISTERED are keys
     * set to true, one or the other depending on login state.
     */
    public static final String KEY_IDENTITY = "identity";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_ANALYTICS_ID = "analytics_id";
    public static final String KEY_PARTNER_ID = "partner_id";
    public static final String KEY_NOT_LOGGED_IN = "Not Logged In";
    public static final String NUCLEI_REGISTERED = "Nuclei Registered";

    public static void pushLoggedInProfileToCleverTap() {
        CleverTapAPI cleverTap = NucleiApplication.getInstance().getCleverTap();
        if (cleverTap == null) {
            Logger.log(LOG_TAG, "CleverTap not initialised.");
            return;
        }

        // Without user details nothing is pushed; the reload flag is set so that user details are
        // fetched again.
        if(UserManager.getInstance().getUserDetails() != null){
            String analyticsId = UserManager.getInstance().getUserDetails().analyticsId;
            int partnerId = UserManager.getInstance().getUserDetails().partnerId;
            Logger.log(LOG_TAG, String.format("pushLoggedInProfileToCleverTap: analyticId= %s partnerId=%s", analyticsId, partnerId));

            // Missing values are still pushed as they are, such as an empty id or partner id "0".
            // The reload flag asks for the details again so a later push can correct them.
            if(TextUtils.isEmpty(analyticsId) || partnerId == 0 ) {
                // User details has not been received so call again
                SdkUpdateHandler.updateShouldReloadUserDetailsFlag(true);
            }

            HashMap<String, Object> map = buildProfileMap(analyticsId,String.valueOf(partnerId), true);
            pushProfileToInstance(map, cleverTap);
        } else {
            // User details has not been received so call again
            SdkUpdateHandler.updateShouldReloadUserDetailsFlag(true);
            Logger.log(LOG_TAG, "User is not logged in into the SDK.");
        }
    }

    public static void pushNonLoggedInProfileToCleverTap() {
        CleverTapAPI cleverTap = NucleiApplication.getInstance().getCleverTap();
        if (cleverTap == null) {
            Logger.log(LOG_TAG, "CleverTap not initialised.");
            return;
        }

        // The temporary id lives in PartnerPermPreferences and is created only when absent, so
        // each non-logged-in push reuses the same identity while that preference holds it.
        String tempAnalyticId = PartnerPermPreferences.getInstance().getString("temp_analytics_id", "");

        if (TextUtils.isEmpty(tempAnalyticId)) {
            Logger.log(LOG_TAG, "Creating a temp analyticsId as no temp analyticsId exists.");
            tempAnalyticId = UUID.randomUUID().toString();
            PartnerPermPreferences.getInstance().set("temp_analytics_id", tempAnalyticId);
        }
        Logger.log(LOG_TAG, "pushNonLoggedInProfileToCleverTap: analyticId= "+tempAnalyticId+" partnerId= "+SDKManager.getInstance().getPartnerKey());
        // Here the partner key fills the partner_id slot, whereas the logged-in path uses the
        // numeric partner id.
        HashMap<String, Object> map = buildProfileMap(tempAnalyticId, SDKManager.getInstance().getPartnerKey(), false);
        pushProfileToInstance(map, cleverTap);
    }

    public static Single<CleverTapAPI> createCleverTapSingle(Context context) {
        // Single.zip waits for all three sources; if any of them errors, the zipped Single errors
        // and no instance is built.
        return Single.zip(SdkUpdateHandler.getThirdPartySdkCredentials(),
                ThirdPartyCredentialManager.getInstance().getCleverTapAccountId(),
                ThirdPartyCredentialManager.getInstance().getCleverTapAccountToken(),
                (sdkConfigResponse, cleverTapAccountId, cleverTapAccountToken) ->
                        new Triple<>(sdkConfigResponse, cleverTapAccountId, cleverTapAccountToken))
                .map(triple -> createCleverTapApi(context, triple.getFirst(), triple.getSecond(), triple.getThird()));
    }

    public static CleverTapAPI createCleverTapApi(Context context, ThirdPartySdkConfigResponse thirdPartySdkConfigResponse,
                                                  String cleverTapAccountId, String cleverTapAccountToken) {
        // parseBoolean is true only for "true" in any letter case. A missing key (default "") or
        // any other value skips setup and returns null.
        if(Boolean.parseBoolean(thirdPartySdkConfigResponse.getPayloadOrDefault(SdkKeys.IS_CLEVERTAP_ENABLED.name(), ""))) {
            try {
                // Use clever tap credential of ThirdPartyCredentialManager if present otherwise use credentials from the config response
                if(TextUtils.isEmpty(cleverTapAccountId) ||
                        TextUtils.isEmpty(cleverTapAccountToken)) {
                    // Both values come from the config together, even when only one manager value
                    // is empty. An id with no token still takes the config's id and token.
                    cleverTapAccountId = thirdPartySdkConfigResponse.getPayloadOrDefault(SdkKeys.CLEVERTAP_ACCOUNT_ID.name(), "");
                    cleverTapAccountToken = thirdPartySdkConfigResponse.getPayloadOrDefault(SdkKeys.CLEVERTAP_ACCOUNT_TOKEN.name(), "");
                }
                Logger.log(LOG_TAG, ""+cleverTapAccountId);

                // Even after the fallback, an empty id or token means no instance is built.
                if(TextUtils.isEmpty(cleverTapAccountId) || TextUtils.isEmpty(cleverTapAccountToken)) {
                    Logger.log("CleverTap credentials are empty.");
                    return null;
                }
                // A successful seamless login in AuthUtil sets this flag. Registering lifecycle
                // callbacks and clearing the flag here makes the registration happen once per such
                // login. The cast requires the instance context to be an Application.
                if (NucleiPreferences.getInstance().getBoolean("first_time_seamless", false)) {
                    ActivityLifecycleCallback.register((Application) NucleiApplication.getInstanceContext());
                    NucleiPreferences.getInstance().set("first_time_seamless", false);
                }
                CleverTapInstanceConfig config = CleverTapInstanceConfig.createInstance(context,
                        cleverTapAccountId,
                        cleverTapAccountToken,
                        INDIAN_REGION);
                // Library logging follows the app's debuggable flag: DEBUG when debuggable, OFF
                // otherwise.
                if (NucleiApplication.getInstance().isDebuggable)
                    config.setDebugLevel(CleverTapAPI.LogLevel.DEBUG);
                else
                    config.setDebugLevel(CleverTapAPI.LogLevel.OFF);
                config.setAnalyticsOnly(false);
                config.useGoogleAdId(true);
                config.enablePersonalization(false);

                CleverTapAPI cleverTap = CleverTapAPI.instanceWithConfig(context, config);

                // The channel is created only on API 24 (N) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // set the notification channel to CleverTap.
                    String channelId = CT_CHANNEL_ID;
                    String channelName = CT_CHANNEL_NAME;
                    String channelDescription = "Special bank offers";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    boolean showBadge = true;

                    CleverTapAPI.createNotificationChannel(context, channelId, channelName,
                            channelDescription, importance, showBadge);
                }

                return cleverTap;

            } catch (Exception e) {
                Logger.log(LOG_TAG, e);
                return null;
            }
        }
        return null;
    }

    public static HashMap<String, Object> buildProfileMap(String analyticsId, String partnerId, boolean isLoggedIn) {
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put(KEY_ANALYTICS_ID, analyticsId);
        profileMap.put(KEY_PARTNER_ID, partnerId);
        // identity and analytics_id always carry the same value.
        profileMap.put(KEY_IDENTITY, analyticsId);
        profileMap.put(KEY_PLATFORM, "1");

        // Exactly one of the two login-state keys is set; the other is absent rather than false.
        if (isLoggedIn) {
            profileMap.put(NUCLEI_REGISTERED, true);
        } else {
            profileMap.put(KEY_NOT_LOGGED_IN, true);
        }

        IBaseAppProvider baseAppProvider = NucleiApplication.getInstance().getProviderComponent().getBaseAppProvider();
        profileMap.put("Current Profile Mode", baseAppProvider.getCurrentUserProfileMode());
        // Partner mode entries are added last, so an entry whose key matches an earlier key, such
        // as identity, replaces that value.
        for(Map.Entry<String, ?> profiles : baseAppProvider.getPartnerRegisteredUserModes().entrySet()) {
            profileMap.put(profiles.getKey(), profiles.getValue());
        }
        Logger.log(LOG_TAG, "CleverTap Profile: "+profileMap);
        return profileMap;
    }

    public static void pushProfileToInstance(HashMap<String, Object> profileMap, CleverTapAPI cleverTapAPI) {
        cleverTapAPI.pushProfile(profileMap);
        // Each push also clears opt-out and enables device network reporting on the instance.
        cleverTapAPI.setOptOut(false);
        cleverTapAPI.enableDeviceNetworkInfoReporting(true);

        String fcmToken = NucleiPreferences.getInstance().getString("fcm-token", "");
        // With no stored token the FCM registration step is skipped; the profile push above still
        // takes effect.
        if (!TextUtils.isEmpty(fcmToken)) {
            cleverTapAPI.pushFcmRegistrationId(fcmToken, true);
        }
    }
}
