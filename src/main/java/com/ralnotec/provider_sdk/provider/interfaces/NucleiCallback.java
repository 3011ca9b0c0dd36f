package com.ralnotec.provider_sdk.provider.interfaces;

/**
 * The host app's side of the SDK: what the SDK asks of the host and tells it.
 */
public interface NucleiCallback {
    void onNucleiOptionsItemSelected(int position);

    void onSdkLoginRequest();

    void onHomeOptionClicked();

    void onNucleiHeartBeat();

    void onUserLoginRequest(String message);

    void onSdkLoggedOut();

    boolean isParentAppLoggedIn();

    void onNucleiSDKExit();

    int getDefaultNotificationIcon();

    int getSmallNotificationIcon();
}
