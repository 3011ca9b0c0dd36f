/*
 * Decorates an OkHttp client builder by appending the interceptor passed at construction to its
 * network interceptors. init does no work, so the interceptor takes effect only when
 * decorateNetwork is called.
 */
package com.ralnotec.sdk.instrumentation;

import android.app.Application;

import com.ralnotec.sdk.utilities.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class StethoInstrumentation implements NetworkInstrumentation<OkHttpClient.Builder> {

    public Application application;
    public Interceptor interceptor;

    public StethoInstrumentation(Application app, Interceptor interceptor) {
        this.application = app;
        this.interceptor = interceptor;
    }

    @Override
    public void init() {
    }

    @Override
    public OkHttpClient.Builder decorateNetwork(OkHttpClient.Builder builder) {
        // The builder is changed in place and the same instance is returned, so callers can keep
        // chaining.
        builder.networkInterceptors()
                .add(interceptor);
        Logger.log("Added stetho interceptor");
        return builder;
    }
}
