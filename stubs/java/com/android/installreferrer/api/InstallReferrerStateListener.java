package com.android.installreferrer.api;

/**
 * Stands in for the Play Install Referrer client's connection listener (Google's repository only).
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
