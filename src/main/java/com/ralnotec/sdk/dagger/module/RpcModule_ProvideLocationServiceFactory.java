/*
 * Supplies an ILocationService by asking its provider for an ILocationStubProvider, the type
 * RpcModule_ProvideLocationProviderFactory builds from a control room, and handing it to
 * RpcModule.provideLocationService. The static create and provideLocationService methods let
 * callers build the factory, or run the provision directly, without an existing instance.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.location.ILocationService;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideLocationServiceFactory implements Factory<ILocationService> {
  public final RpcModule module;

  public final Provider<ILocationStubProvider> stubProvider;

  public RpcModule_ProvideLocationServiceFactory(RpcModule module,
      Provider<ILocationStubProvider> stubProvider) {
    this.module = module;
    this.stubProvider = stubProvider;
  }

  @Override
  public ILocationService get() {
    // This factory keeps no instance; each get() asks the stub provider again and calls the module
    // again.
    return provideLocationService(module, stubProvider.get());
  }

  public static RpcModule_ProvideLocationServiceFactory create(RpcModule module,
      Provider<ILocationStubProvider> stubProvider) {
    return new RpcModule_ProvideLocationServiceFactory(module, stubProvider);
  }

  public static ILocationService provideLocationService(RpcModule instance,
      ILocationStubProvider stubProvider) {
    // A null result becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLocationService(stubProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
