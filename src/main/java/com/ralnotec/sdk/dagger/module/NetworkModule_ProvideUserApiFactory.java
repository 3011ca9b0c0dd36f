/*
 * Creates a UserApi from a Retrofit through NetworkModule.provideUserApi. get() resolves the
 * Retrofit first, then lets the static helper call the module and check the result for null.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.network.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserApiFactory implements Factory<UserApi> {
  public final NetworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUserApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return provideUserApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideUserApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi(NetworkModule module, Retrofit retrofit) {
    // Callers that already hold a Retrofit can use this static method directly and skip the
    // provider.
    return Preconditions.checkNotNull(module.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
