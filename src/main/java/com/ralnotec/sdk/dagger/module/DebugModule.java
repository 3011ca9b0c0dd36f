/*
 * Builds the debug instrumentation of the graph: a pass-through OkHttp interceptor, and a
 * StethoInstrumentation built around that interceptor. The same StethoInstrumentation is then
 * offered to the application wrapper and as the OkHttp builder's network instrumentation. Each
 * provider is @Singleton, so every consumer within that scope shares one instance.
 */
package com.ralnotec.sdk.dagger.module;

import android.app.Application;

import com.ralnotec.sdk.instrumentation.ApplicationInstrumentation;
import com.ralnotec.sdk.instrumentation.DebugApplicationInstrumentation;
import com.ralnotec.sdk.instrumentation.NetworkInstrumentation;
import com.ralnotec.sdk.instrumentation.StethoInstrumentation;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Debug tooling of the graph: the network interceptor and the instrumentation around it.
 */
@Module
public class DebugModule {

  /**
   * The interceptor hands each network request on unchanged; debug tools hook in here.
   */
  @Provides
  @Singleton
  public Interceptor providesStethoIntercetor() {
    return chain -> chain.proceed(chain.request());
  }

  @Provides
  @Singleton
  public StethoInstrumentation providesStethoInstrumentation(Application application, Interceptor interceptor) {
    // Gets the application and the pass-through interceptor provided above.
    return new StethoInstrumentation(application, interceptor);
  }

  @Provides
  @Singleton
  public ApplicationInstrumentation providesInstrumentation(StethoInstrumentation stethoInstrumentation) {
    return new DebugApplicationInstrumentation(stethoInstrumentation);
  }

  @Provides
  @Singleton
  public NetworkInstrumentation<OkHttpClient.Builder> providesNetworkInstrumentation(StethoInstrumentation stethoInstrumentation) {
    // Returns the same StethoInstrumentation object, so setup on the OkHttp builder and
    // DebugApplicationInstrumentation both act on one instance.
    return stethoInstrumentation;
  }
}
