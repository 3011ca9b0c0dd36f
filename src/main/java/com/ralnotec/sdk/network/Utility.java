package com.ralnotec.sdk.network;

import com.ralnotec.sdk.NucleiApplication;

import okhttp3.Interceptor;

/**
 * Network helpers of the SDK's REST client.
 */
public final class Utility {

    private Utility() {
    }

    /**
     * The debug interceptor of the graph (DebugModule), added as a network interceptor.
     */
    public static Interceptor getStethoInterceptor() {
        return NucleiApplication.getInstance().getComponent().getInterceptor();
    }
}
