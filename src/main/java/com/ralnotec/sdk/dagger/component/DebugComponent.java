/*
 * Exposes the graph's debug objects: the Stetho-named instrumentation, the application
 * instrumentation, the network instrumentation that acts on an OkHttpClient.Builder, and the bound
 * OkHttp Interceptor.
 */
package com.ralnotec.sdk.dagger.component;

import com.ralnotec.sdk.instrumentation.ApplicationInstrumentation;
import com.ralnotec.sdk.instrumentation.NetworkInstrumentation;
import com.ralnotec.sdk.instrumentation.StethoInstrumentation;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface DebugComponent {
    StethoInstrumentation getStethoInstrumentation();

    ApplicationInstrumentation getInstrumentation();

    NetworkInstrumentation<OkHttpClient.Builder> getNetworkInstrumentation();

    Interceptor getInterceptor();
}
