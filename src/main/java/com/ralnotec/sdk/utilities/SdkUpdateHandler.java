package com.ralnotec.sdk.utilities;

import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the SDK refreshes after a login: the third-party SDK credentials from the common service,
 * and the flags that say whether the user details must be fetched again and whether the FCM token
 * has reached the server.
 */
public final class SdkUpdateHandler {

    private static final String KEY_RELOAD_USER_DETAILS = "should_reload_user_details";
    private static final String KEY_FCM_TOKEN_UPDATED = "is_fcm_token_updated";

    private SdkUpdateHandler() {
    }

    /**
     * A new login: the user details are fetched again, the FCM token is sent again and the
     * credentials are refreshed.
     */
    public static void handleSdkUpdate(CompositeDisposable compositeDisposable) {
        updateShouldReloadUserDetailsFlag(true);
        updateIsFcmTokenUpdated(false);
        compositeDisposable.add(getThirdPartySdkCredentials()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Logger.log("SdkUpdateHandler", "third-party sdk credentials updated"),
                        Logger::logException));
    }

    public static Single<ThirdPartySdkConfigResponse> getThirdPartySdkCredentials() {
        return NucleiApplication.getInstance().getComponent().getGrpcCommonServiceApi()
                .GetThirdPartySdkConfig(Empty.getDefaultInstance())
                .firstOrError();
    }

    public static boolean shouldReloadUserDetails() {
        return NucleiPreferences.getInstance().getBoolean(KEY_RELOAD_USER_DETAILS, false);
    }

    public static void updateShouldReloadUserDetailsFlag(boolean shouldReload) {
        NucleiPreferences.getInstance().set(KEY_RELOAD_USER_DETAILS, shouldReload);
    }

    public static boolean isFcmTokenUpdated() {
        return NucleiPreferences.getInstance().getBoolean(KEY_FCM_TOKEN_UPDATED, false);
    }

    public static void updateIsFcmTokenUpdated(boolean updated) {
        NucleiPreferences.getInstance().set(KEY_FCM_TOKEN_UPDATED, updated);
    }
}
