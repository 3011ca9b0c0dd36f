/*
 * Supplies an ILocationStubProvider by fetching an IGrpcControlRoom from its provider and handing
 * it to RpcModule.provideLocationProvider. The result is the input
 * RpcModule_ProvideLocationServiceFactory needs to build the location service.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.location.ILocationStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideLocationProviderFactory implements Factory<ILocationStubProvider> {
  public final RpcModule module;

  public final Provider<IGrpcControlRoom> roomProvider;

  public RpcModule_ProvideLocationProviderFactory(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    this.module = module;
    this.roomProvider = roomProvider;
  }

  @Override
  public ILocationStubProvider get() {
    // Nothing is cached here: every call fetches the room again and runs the module method again.
    return provideLocationProvider(module, roomProvider.get());
  }

  public static RpcModule_ProvideLocationProviderFactory create(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    return new RpcModule_ProvideLocationProviderFactory(module, roomProvider);
  }

  public static ILocationStubProvider provideLocationProvider(RpcModule instance, IGrpcControlRoom room) {
    // A null from the module method throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideLocationProvider(room), "Cannot return null from a non-@Nullable @Provides method");
  }
}
