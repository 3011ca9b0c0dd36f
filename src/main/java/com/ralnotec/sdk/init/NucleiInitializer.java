package com.ralnotec.sdk.init;

import com.ralnotec.sdk.utilities.Logger;

/**
 * Finishes the SDK's start once NucleiApplication and its dependencies are up, and tells the
 * Flutter side (when one is attached) about login and theme changes.
 */
public final class NucleiInitializer {

    public static final String TAG = "sdk_init";
    private static NucleiInitializer instance;

    public boolean initialized;
    public int themeUpdates;
    public int loginCallbacks;

    private NucleiInitializer() {
    }

    public static synchronized NucleiInitializer getInstance() {
        if (instance == null) {
            instance = new NucleiInitializer();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
        Logger.log(TAG, "Nuclei SDK initialized");
    }

    /**
     * No Flutter engine is attached to this build: the callback is counted and logged.
     */
    public void sendThemeUpdatedCallbackToFlutter() {
        themeUpdates++;
        Logger.log(TAG, "theme updated callback");
    }

    public void sendLoginCallbackToFlutter() {
        loginCallbacks++;
        Logger.log(TAG, "login callback");
    }
}
