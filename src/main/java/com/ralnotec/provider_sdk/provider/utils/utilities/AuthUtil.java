/*
 * Runs the seamless partner login. validatePartnerToken sends the partner's encrypted temporary
 * token, mobile, country code, current profile mode, device id and partner key to the IAM service,
 * and the reply picks the path. A success response stores the auth token and its expiry, notifies
 * Flutter and the AuthCallback, opens any pending redirect deep link and starts an SDK update. A
 * non-success reply or an error reaches the callback as an error code. The two parser methods turn
 * query strings into maps and use no instance state.
 */
package com.ralnotec.provider_sdk.provider.utils.utilities;

import android.text.TextUtils;

import com.torbetra.proto.messages.TorbetraIamMessages;
import com.torverio.proto.message.ResponseCode;
import com.ralnotec.provider_sdk.provider.interfaces.AuthCallback;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.init.NucleiInitializer;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AuthUtil {
    private static final int SEAMLESS_LOGIN_ATTEMPT_MAX_COUNT = 2;
    /**
     * May be null. Every method that uses it checks first, so without a callback a login still
     * stores the token but reports nothing to the caller.
     */
    private AuthCallback authCallback;
    /**
     * Passed to SdkUpdateHandler.handleSdkUpdate after each successful login.
     */
    private final CompositeDisposable compositeDisposable;

    public AuthUtil(AuthCallback authCallback) {
        this.authCallback = authCallback;
        compositeDisposable = new CompositeDisposable();
    }

    public static AuthUtil create(AuthCallback authCallback){
        return new AuthUtil(authCallback);
    }

    private void sendLoginSuccessCallback() {
        Logger.log("sdk_init","in AuthUtils sendLoginSuccessCallback");
        // Flutter is told of the login even when authCallback is null; the deep-link step below
        // runs only when a callback is set.
        NucleiInitializer.getInstance().sendLoginCallbackToFlutter();
        if (authCallback != null) {
            authCallback.onAuthenticationSuccess();
            String deepLink = SDKManager.getInstance().getRedirectTo();
            boolean isSdkConfigEmpty = SDKManager.getInstance().isSdkConfigDataEmpty();
            Logger.log("sdk_init","in AuthUtils isSdkConfigDataEmpty= "+isSdkConfigEmpty+" deeplink= "+deepLink);
            // A redirect is opened only when it is non-empty and SDK config data is present;
            // otherwise it stays stored.
            if(!TextUtils.isEmpty(deepLink) && !isSdkConfigEmpty) {
                Logger.log("sdk_init","sendLoginSuccessCallback opening deeplink: "+deepLink);
                // The redirect is cleared before it is opened, so a later success does not open
                // the same link again.
                SDKManager.getInstance().setRedirectTo("");
                DeepLinkHandler.openDeeplink(deepLink);
            }
        }

    }

    private void userLoginSuccessful(TorbetraIamMessages.SeamlessResponse seamlessResponse) {
        // The expiry, the success callbacks and the SDK update run in the callback given to
        // setAuthToken, not straight after the call.
        UserManager.getInstance().setAuthToken(seamlessResponse.getAuthToken(), () -> {
            // The expiry arrives in seconds and is stored in milliseconds, so 3600 becomes
            // 3,600,000.
            UserManager.getInstance().setAuthTokenExpiry(TimeUnit.SECONDS.toMillis(seamlessResponse.getJwtExpiry().getSeconds()));
            sendLoginSuccessCallback();
            SdkUpdateHandler.handleSdkUpdate(compositeDisposable);
        });
    }

    public Map<String, String> getQueryParams(String params) {
        Map<String, String> queryMap = new HashMap<>();

        String pairs[] = params.split("&");
        for (String pair : pairs) {
            // Only pieces that split into exactly two parts are kept. "a=1&b=2&c" gives {a=1,
            // b=2}. "c", "k=" (split drops the trailing empty part) and "k=a=b" are skipped, and a
            // repeated key keeps its last value.
            int index = pair.split("=").length;
            if (index == 2) {
                queryMap.put(pair.split("=")[0], pair.split("=")[1]);
            }
        }

        return queryMap;
    }

    public Map<String, String> getSurgeParams(String callbackUrl) {
        Map<String, String> queryMap = new HashMap<>();

        // Splitting on both '?' and '&' lets a whole callback URL be passed. "path?id=7&mode=x"
        // yields "path", "id=7" and "mode=x", and only the last two become entries.
        String urlParams[] = callbackUrl.split("[?&]");
        for (String param : urlParams) {
            String pair[] = param.split("=");
            int index = pair.length;
            if (index == 2) {
                queryMap.put(pair[0], pair[1]);
            }
        }

        return queryMap;
    }

    public synchronized void validatePartnerToken(String token,
                                     String mobile, int countryCode, String partnerKey) {
        Logger.log("sdk_init","in validatePartnerToken");
        NucleiApplication.getInstance().getComponent().getIamApiService()
                .SeamlessLogin(TorbetraIamMessages.SeamlessRequest.newBuilder()
                        .setEncryptedTempToken(token)
                        .setCountryCode(countryCode).setMobile(mobile)
                        .setCurrentProfileMode(NucleiApplication.getInstance().getProviderComponent()
                                .getBaseAppProvider().getCurrentUserProfileMode())
                        .setDeviceId(AndroidUtilities.getDeviceId())
                        .setPartnerKey(partnerKey)
                        .build())
                .subscribe(seamlessResponse -> {
                    // The response carries the auth token, so only its status is logged
                    Logger.log("sdk_init","validatePartnerToken success: "+seamlessResponse.getResponseStatus());
                    // Only a SUCCESS response code counts as a login; any other code in a reply
                    // that arrives normally reports error 1.
                    if(seamlessResponse.getResponseStatus().getResponseCode().equals(ResponseCode.SUCCESS)){
                        // CleverTapHelper.createCleverTapApi reads this flag to register activity
                        // lifecycle callbacks once and then resets it.
                        NucleiPreferences.getInstance().set("first_time_seamless",true);
                        userLoginSuccessful(seamlessResponse);
                    } else{
                        sendLoginError(1);
                    }

                }, throwable -> {
                    Logger.log("sdk_init","validatePartnerToken failed: "+throwable.getMessage());
                    // Any error signalled by the call reports code 2, kept apart from code 1 for a
                    // non-success reply.
                    sendLoginError(2);
                });
    }

    /**
     * Public, so code outside this class can report an error code. The pending redirect is cleared
     * only when a callback is set; without one it stays for the next login.
     */
    public void sendLoginError(int error) {
        if(authCallback != null) {
            authCallback.onAuthenticationError(error);
            SDKManager.getInstance().setRedirectTo("");
        }
    }
}
