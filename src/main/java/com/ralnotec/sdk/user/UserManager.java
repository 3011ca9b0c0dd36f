/*
 * Keeps the signed-in user's state: an auth token held in memory and in an ISecretKeeper, plus
 * user details, mobile number, country and last GPS location stored in NucleiPreferences, with
 * objects kept as JSON through GsonUtil. getInstance lazily builds one shared instance, and its
 * constructor calls reload, which fetches the preferences and secret keeper and starts an
 * asynchronous token load. That load finishes later on the main thread, so getAuthToken, and
 * through it isUserLoggedIn, read the secret synchronously whenever the cached token is still
 * empty.
 */
package com.ralnotec.sdk.user;

import android.text.TextUtils;

import com.ralnotec.sdk.CleverTapHelper;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.model.GpsLocation;
import com.ralnotec.sdk.security.ISecretKeeper;
import com.ralnotec.sdk.security.SaveSecretCallBack;
import com.ralnotec.sdk.security.exception.DecryptionException;
import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nullable;

public class UserManager {

    public static UserManager instance;
    public NucleiPreferences preferences;
    /**
     * Cached token; it stays unset until loadAuthToken's callback runs, setAuthToken is called, or
     * getAuthToken reads it from the secret keeper.
     */
    public String authToken;
    public UserDetails userDetails;
    public ISecretKeeper secretKeeper;

    public UserManager() {
        reload();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public final void logMessage(String message) {
        Logger.log(this.getClass().getSimpleName(), message);
    }

    public final void logThrowable(Throwable throwable) {
        Logger.logException(this.getClass().getSimpleName(), throwable);
    }

    public final void setAuthToken(String token) {
        this.authToken = token;
    }

    public synchronized void setAuthToken(String token, SaveSecretCallBack saveSecretCallBack) {
        // Skipped when a token is already cached or stored, since isUserLoggedIn may read the
        // secret keeper synchronously; an existing token is therefore never replaced here.
        if (!isUserLoggedIn()) {
            // The secret is written on a computation thread and the result is handled on the main
            // thread; on failure the token is still kept in memory and saved in plain preferences
            // under the same key, but the callback is not called.
            secretKeeper.saveSecret("Authorization", token)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        setAuthToken(token);
                        saveSecretCallBack.onSecretSaved();
                    }, throwable -> {
                        logThrowable(throwable);
                        setAuthToken(token);
                        NucleiPreferences.getInstance().set("Authorization", token);
                    });
        }
    }

    public String getAuthToken() {
        // Falls back to a synchronous secret-keeper read when the cache is empty; a
        // DecryptionException is only logged and the token stays unset, so callers see a
        // logged-out state.
        if (TextUtils.isEmpty(authToken)) {
            try {
                authToken = secretKeeper.getSecretSync("Authorization");
            } catch (DecryptionException e) {
                Logger.logException(e);
            }
        }
        return authToken;
    }

    public long getAuthTokenExpiry() {
        return NucleiPreferences.getInstance().getLong("authorization_expiry_time_in_milliseconds", 0L);
    }

    public void setAuthTokenExpiry(long authTokenExpiry) {
        NucleiPreferences.getInstance().set("authorization_expiry_time_in_milliseconds", authTokenExpiry);
    }

    public int getCountry() {
        // Returns -1 when no country code has been saved.
        return preferences.getInt("COUNTRY-CODE", -1);
    }

    /**
     * @return last saved location of user
     */
    @Nullable
    public GpsLocation getLastKnownLocation() {
        String locationLatLong = preferences.getString("key_last_gps_location", "");
        if (!locationLatLong.isEmpty()) {
            return GsonUtil.getInstance().fromJson(locationLatLong, GpsLocation.class);
        }
        return null;
    }

    public String getMobile() {
        return preferences.getString("mobile-number", "");
    }

    @Nullable
    public UserDetails getUserDetails() {
        // Parses the stored JSON once and caches the result; later calls return the cached object
        // until logOut or saveUserDetails replaces it, and the method returns null when nothing is
        // stored.
        if (userDetails == null) {
            String userDetailsString = preferences.getString("key-user-details", "");
            if (!userDetailsString.isEmpty()) {
                userDetails = GsonUtil.getInstance().getGson().fromJson(userDetailsString, UserDetails.class);
            }
        }
        return userDetails;
    }

    public boolean hasUserDetails() {
        // Reads the stored JSON instead of the cache, so the result reflects what is persisted
        // even after logOut has cleared the cache.
        String userDetailsString = preferences.getString("key-user-details", "");
        return !TextUtils.isEmpty(userDetailsString);
    }

    public boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(getAuthToken());
    }

    public void logOut() {
        // Clears only the cached fields; the values in the secret keeper and preferences are left
        // as they are.
        userDetails = null;
        authToken = null;
    }

    public void reload() {
        // Order matters: loadAuthToken and getUserDetails use secretKeeper and preferences, so
        // both must be assigned first.
        preferences = NucleiPreferences.getInstance();
        secretKeeper = NucleiApplication.getInstance().getComponent().getSecretKeeper();
        loadAuthToken();
        getUserDetails();
    }

    /**
     * saves the last location from the GPS
     *
     * @param gpsLocation instance
     */
    public void saveLastKnownLocation(GpsLocation gpsLocation) {
        String jsonLatLongLocation = GsonUtil.getInstance().getGson().toJson(gpsLocation);
        logMessage("SAVING LOCATION in shared preference with key : key_last_gps_location location:" + jsonLatLongLocation);
        preferences.set("key_last_gps_location", jsonLatLongLocation);
    }

    public void saveUserDetails(UserDetails user) {
        // A null user is ignored; otherwise the cache and the stored JSON are updated together,
        // the reload flag is cleared, and the logged-in profile is pushed through CleverTapHelper.
        if (user != null) {
            userDetails = user;
            preferences.set("key-user-details", GsonUtil.getInstance().getGson().toJson(user, UserDetails.class));
            SdkUpdateHandler.updateShouldReloadUserDetailsFlag(false);
            CleverTapHelper.pushLoggedInProfileToCleverTap();
        }
    }

    public void setApplicationVersionForUser() {
        preferences.set("app_version",
                AndroidUtilities.getAppVersion(NucleiApplication.getInstanceContext()));
    }

    public void setCountry(int country) {
        preferences.set("COUNTRY-CODE", country);
    }

    /**
     * saves user's mobile to preference
     *
     * @param mobile mobile number
     */
    public void setMobile(String mobile) {
        preferences.set("mobile-number", mobile);
    }

    public final void loadAuthToken() {
        secretKeeper.getSecret("Authorization")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        secret -> {
                            // falls back to the plain preference when no secret is stored
                            if (TextUtils.isEmpty(secret)) {
                                authToken = NucleiPreferences.getInstance().getString("Authorization", "");
                            } else {
                                authToken = secret;
                            }
                        }
                        , Logger::logException
                );
    }
}
