/*
 * Wraps RpcModule.provideGrpcControlRoom as a Factory<IGrpcControlRoom>. get() obtains an
 * IChannelBuilderFactory from factoryProvider, and the module wraps it in a new GrpcControlRoom.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;
import com.ralnotec.sdk.grpc.factory.IChannelBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideGrpcControlRoomFactory implements Factory<IGrpcControlRoom> {
    public final RpcModule module;
    /**
     * Looked up inside get(), not in the constructor, so building this factory creates no channel
     * builder factory.
     */
    public final Provider<IChannelBuilderFactory> factoryProvider;

    public RpcModule_ProvideGrpcControlRoomFactory(RpcModule module,
                                                   Provider<IChannelBuilderFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    /**
     * No caching here: each call constructs another GrpcControlRoom. A null from the module throws
     * NullPointerException with the message below.
     */
    @Override
    public IGrpcControlRoom get() {
        return Preconditions.checkNotNull(
                module.provideGrpcControlRoom(factoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideGrpcControlRoomFactory create(RpcModule module,
                                                                 Provider<IChannelBuilderFactory> factoryProvider) {
        return new RpcModule_ProvideGrpcControlRoomFactory(module, factoryProvider);
    }

    /**
     * Static variant that takes the channel builder factory directly; factoryProvider here is the
     * factory itself, not a Provider.
     */
    public static IGrpcControlRoom provideGrpcControlRoom(RpcModule instance,
                                                           IChannelBuilderFactory factoryProvider) {
        return Preconditions.checkNotNull(
                instance.provideGrpcControlRoom(factoryProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
