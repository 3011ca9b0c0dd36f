/*
 * Supplies an IPaymentGatewayService by feeding the IPaymentGatewayStubProvider from its provider,
 * the type RpcModule_ProvidePaymentGatewayProviderFactory makes, into
 * RpcModule.providePaymentGatewayService. get() delegates to the static
 * providePaymentGatewayService, which also serves callers that already hold the module and the
 * stub provider.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayService;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvidePaymentGatewayServiceFactory implements Factory<IPaymentGatewayService> {
  public final RpcModule module;

  public final Provider<IPaymentGatewayStubProvider> stubProvider;

  public RpcModule_ProvidePaymentGatewayServiceFactory(RpcModule module,
      Provider<IPaymentGatewayStubProvider> stubProvider) {
    this.module = module;
    this.stubProvider = stubProvider;
  }

  @Override
  public IPaymentGatewayService get() {
    // The stub provider is asked each time, so this class never reuses a built service.
    return providePaymentGatewayService(module, stubProvider.get());
  }

  public static RpcModule_ProvidePaymentGatewayServiceFactory create(RpcModule module,
      Provider<IPaymentGatewayStubProvider> stubProvider) {
    return new RpcModule_ProvidePaymentGatewayServiceFactory(module, stubProvider);
  }

  public static IPaymentGatewayService providePaymentGatewayService(RpcModule instance,
      IPaymentGatewayStubProvider stubProvider) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePaymentGatewayService(stubProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
