/*
 * Supplies an IMasterdataStubProvider by passing an IGrpcControlRoom, taken from its provider at
 * call time, to RpcModule.provideMasterdataStubProvider. Its product is the input
 * RpcModule_ProvideMasterdataServiceFactory expects, so this step comes first when building the
 * masterdata service.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideMasterdataStubProviderFactory implements Factory<IMasterdataStubProvider> {
  public final RpcModule module;

  public final Provider<IGrpcControlRoom> roomProvider;

  public RpcModule_ProvideMasterdataStubProviderFactory(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    this.module = module;
    this.roomProvider = roomProvider;
  }

  @Override
  public IMasterdataStubProvider get() {
    // The room provider is read only here, not in the constructor, so the room is resolved lazily
    // when get() runs.
    return provideMasterdataStubProvider(module, roomProvider.get());
  }

  public static RpcModule_ProvideMasterdataStubProviderFactory create(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    return new RpcModule_ProvideMasterdataStubProviderFactory(module, roomProvider);
  }

  public static IMasterdataStubProvider provideMasterdataStubProvider(RpcModule instance,
      IGrpcControlRoom room) {
    // A null from the module is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideMasterdataStubProvider(room), "Cannot return null from a non-@Nullable @Provides method");
  }
}
