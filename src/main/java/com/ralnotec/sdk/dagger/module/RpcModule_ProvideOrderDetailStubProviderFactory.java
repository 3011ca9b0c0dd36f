/*
 * Supplies an IOrderDetailsStubProvider by giving RpcModule.provideOrderDetailStubProvider the
 * IGrpcControlRoom its provider yields. RpcModule_ProvideOrderDetailServiceFactory consumes this
 * type, so a control room must be obtainable before an order-details service can be built.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideOrderDetailStubProviderFactory implements Factory<IOrderDetailsStubProvider> {
  public final RpcModule module;

  public final Provider<IGrpcControlRoom> roomProvider;

  /**
   * Both arguments are stored as given; a null here surfaces only later, when get() dereferences
   * it.
   */
  public RpcModule_ProvideOrderDetailStubProviderFactory(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    this.module = module;
    this.roomProvider = roomProvider;
  }

  @Override
  public IOrderDetailsStubProvider get() {
    return provideOrderDetailStubProvider(module, roomProvider.get());
  }

  public static RpcModule_ProvideOrderDetailStubProviderFactory create(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    return new RpcModule_ProvideOrderDetailStubProviderFactory(module, roomProvider);
  }

  public static IOrderDetailsStubProvider provideOrderDetailStubProvider(RpcModule instance,
      IGrpcControlRoom room) {
    // If the module returns null, NullPointerException is raised with this message.
    return Preconditions.checkNotNull(instance.provideOrderDetailStubProvider(room), "Cannot return null from a non-@Nullable @Provides method");
  }
}
