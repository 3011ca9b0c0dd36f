package com.ralnotec.provider_sdk.provider.interfaces;

/**
 * Tells the host how the check of its partner token ended.
 */
public interface AuthCallback {
    void onAuthenticationSuccess();

    void onAuthenticationError(int code);
}
