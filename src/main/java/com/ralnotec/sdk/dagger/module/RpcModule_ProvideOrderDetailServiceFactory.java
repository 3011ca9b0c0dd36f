/*
 * Supplies an IOrderDetailsService by fetching an IOrderDetailsStubProvider and passing it to
 * RpcModule.provideOrderDetailService. That stub provider is the type
 * RpcModule_ProvideOrderDetailStubProviderFactory produces from a control room. create only wraps
 * the constructor, and the static provide method lets a caller skip the factory when it already
 * holds both inputs.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsService;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideOrderDetailServiceFactory implements Factory<IOrderDetailsService> {
  public final RpcModule module;

  public final Provider<IOrderDetailsStubProvider> stubProvider;

  public RpcModule_ProvideOrderDetailServiceFactory(RpcModule module,
      Provider<IOrderDetailsStubProvider> stubProvider) {
    this.module = module;
    this.stubProvider = stubProvider;
  }

  @Override
  public IOrderDetailsService get() {
    // Each call resolves the stub provider again; this class holds no built service.
    return provideOrderDetailService(module, stubProvider.get());
  }

  public static RpcModule_ProvideOrderDetailServiceFactory create(RpcModule module,
      Provider<IOrderDetailsStubProvider> stubProvider) {
    return new RpcModule_ProvideOrderDetailServiceFactory(module, stubProvider);
  }

  public static IOrderDetailsService provideOrderDetailService(RpcModule instance,
      IOrderDetailsStubProvider stubProvider) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideOrderDetailService(stubProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
