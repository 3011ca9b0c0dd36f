/*
 * Supplies an IPaymentGatewayStubProvider, the input of
 * RpcModule_ProvidePaymentGatewayServiceFactory, by calling
 * RpcModule.providePaymentGatewayProvider with an IGrpcControlRoom drawn from its provider. The
 * factory only holds the module and the room provider; all the work happens in get().
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvidePaymentGatewayProviderFactory implements Factory<IPaymentGatewayStubProvider> {
  public final RpcModule module;

  public final Provider<IGrpcControlRoom> roomProvider;

  public RpcModule_ProvidePaymentGatewayProviderFactory(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    this.module = module;
    this.roomProvider = roomProvider;
  }

  @Override
  public IPaymentGatewayStubProvider get() {
    // A fresh room lookup and module call happen on every get().
    return providePaymentGatewayProvider(module, roomProvider.get());
  }

  public static RpcModule_ProvidePaymentGatewayProviderFactory create(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    return new RpcModule_ProvidePaymentGatewayProviderFactory(module, roomProvider);
  }

  public static IPaymentGatewayStubProvider providePaymentGatewayProvider(RpcModule instance,
      IGrpcControlRoom room) {
    // Rejects a null module result with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.providePaymentGatewayProvider(room), "Cannot return null from a non-@Nullable @Provides method");
  }
}
