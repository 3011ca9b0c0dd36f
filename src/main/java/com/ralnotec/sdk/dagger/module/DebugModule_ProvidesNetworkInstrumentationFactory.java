/*
 * Supplies the NetworkInstrumentation that works on an OkHttpClient.Builder. On each get() it
 * fetches a StethoInstrumentation from its provider and hands it to
 * DebugModule.providesNetworkInstrumentation. The static helper rejects a null return by throwing
 * NullPointerException with the fixed message. The instrumentation therefore rests on the same
 * StethoInstrumentation binding that ProvidesInstrumentationFactory uses.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.instrumentation.NetworkInstrumentation;
import com.ralnotec.sdk.instrumentation.StethoInstrumentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DebugModule_ProvidesNetworkInstrumentationFactory implements Factory<NetworkInstrumentation<OkHttpClient.Builder>> {
  public final DebugModule module;

  public final Provider<StethoInstrumentation> stethoInstrumentationProvider;

  public DebugModule_ProvidesNetworkInstrumentationFactory(DebugModule module,
      Provider<StethoInstrumentation> stethoInstrumentationProvider) {
    this.module = module;
    this.stethoInstrumentationProvider = stethoInstrumentationProvider;
  }

  @Override
  public NetworkInstrumentation<OkHttpClient.Builder> get() {
    // Resolves the StethoInstrumentation on every call and invokes the module each time; this
    // class applies no scoping.
    return providesNetworkInstrumentation(module, stethoInstrumentationProvider.get());
  }

  public static DebugModule_ProvidesNetworkInstrumentationFactory create(DebugModule module,
      Provider<StethoInstrumentation> stethoInstrumentationProvider) {
    return new DebugModule_ProvidesNetworkInstrumentationFactory(module, stethoInstrumentationProvider);
  }

  /**
   * Callable without a factory instance, so a component may inline it. The null check still
   * applies.
   */
  public static NetworkInstrumentation<OkHttpClient.Builder> providesNetworkInstrumentation(
      DebugModule instance, StethoInstrumentation stethoInstrumentation) {
    return Preconditions.checkNotNull(instance.providesNetworkInstrumentation(stethoInstrumentation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
