/*
 * Gives the graph the Retrofit built by NetworkModule.provideBaseRetrofit, calling that method on
 * every get() and rejecting null.
 */
package com.ralnotec.sdk.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBaseRetrofitFactory implements Factory<Retrofit> {
  public final NetworkModule module;

  public NetworkModule_ProvideBaseRetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // The factory keeps no reference to the Retrofit it returns, so each call builds a new
    // NetworkWrapper unless the caller caches the result.
    return provideBaseRetrofit(module);
  }

  public static NetworkModule_ProvideBaseRetrofitFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBaseRetrofitFactory(module);
  }

  public static Retrofit provideBaseRetrofit(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideBaseRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
