/*
 * Supplies an IMasterdataService in two steps. First get() obtains an IMasterdataStubProvider, the
 * type RpcModule_ProvideMasterdataStubProviderFactory builds from a control room. Then it passes
 * that to RpcModule.provideMasterdataService. The module and the stub provider are fixed at
 * construction and only read afterwards.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataService;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideMasterdataServiceFactory implements Factory<IMasterdataService> {
  public final RpcModule module;

  public final Provider<IMasterdataStubProvider> stubProvider;

  public RpcModule_ProvideMasterdataServiceFactory(RpcModule module,
      Provider<IMasterdataStubProvider> stubProvider) {
    this.module = module;
    this.stubProvider = stubProvider;
  }

  @Override
  public IMasterdataService get() {
    // No result is kept, so two calls give whatever two separate module calls give.
    return provideMasterdataService(module, stubProvider.get());
  }

  public static RpcModule_ProvideMasterdataServiceFactory create(RpcModule module,
      Provider<IMasterdataStubProvider> stubProvider) {
    return new RpcModule_ProvideMasterdataServiceFactory(module, stubProvider);
  }

  public static IMasterdataService provideMasterdataService(RpcModule instance,
      IMasterdataStubProvider stubProvider) {
    // Fails fast with NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMasterdataService(stubProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
