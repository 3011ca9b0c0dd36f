/*
 * Supplies an IUserServiceStubProvider by handing RpcModule.provideUserServiceStubProvider the
 * IGrpcControlRoom its provider returns. Like the other stub-provider factories, it needs only a
 * control room, and it does all its work in get() rather than at construction.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.user_service.IUserServiceStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideUserServiceStubProviderFactory implements Factory<IUserServiceStubProvider> {
  public final RpcModule module;

  public final Provider<IGrpcControlRoom> roomProvider;

  public RpcModule_ProvideUserServiceStubProviderFactory(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    this.module = module;
    this.roomProvider = roomProvider;
  }

  @Override
  public IUserServiceStubProvider get() {
    // Each call obtains a room and builds anew; this class keeps no result.
    return provideUserServiceStubProvider(module, roomProvider.get());
  }

  public static RpcModule_ProvideUserServiceStubProviderFactory create(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    return new RpcModule_ProvideUserServiceStubProviderFactory(module, roomProvider);
  }

  public static IUserServiceStubProvider provideUserServiceStubProvider(RpcModule instance,
      IGrpcControlRoom room) {
    // A null from the module becomes NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserServiceStubProvider(room), "Cannot return null from a non-@Nullable @Provides method");
  }
}
