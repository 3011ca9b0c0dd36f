/*
 * Supplies the upload Retrofit from NetworkModule.provideUploadRetrofit, whose client allows
 * 120-second writes. The factory takes no provider inputs.
 */
package com.ralnotec.sdk.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUploadRetrofitFactory implements Factory<Retrofit> {
  public final NetworkModule module;

  public NetworkModule_ProvideUploadRetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideUploadRetrofit(module);
  }

  public static NetworkModule_ProvideUploadRetrofitFactory create(NetworkModule module) {
    return new NetworkModule_ProvideUploadRetrofitFactory(module);
  }

  public static Retrofit provideUploadRetrofit(NetworkModule module) {
    // checkNotNull turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNull(module.provideUploadRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
