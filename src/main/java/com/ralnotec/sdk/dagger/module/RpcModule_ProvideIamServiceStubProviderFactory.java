/*
 * Turns RpcModule.provideIamServiceStubProvider into a Factory<IIamStubProvider>. The module wraps
 * the control room from roomProvider in a new IamServiceStubProvider, the type that
 * provideIamApiService takes as its input.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.seemless.IIamStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideIamServiceStubProviderFactory implements Factory<IIamStubProvider> {
    public final RpcModule module;
    /**
     * A Provider of the shared control room, resolved only when get() runs.
     */
    public final Provider<IGrpcControlRoom> roomProvider;

    public RpcModule_ProvideIamServiceStubProviderFactory(RpcModule module,
                                                          Provider<IGrpcControlRoom> roomProvider) {
        this.module = module;
        this.roomProvider = roomProvider;
    }

    /**
     * Each call resolves the control room and builds another stub provider. A null module result
     * throws NullPointerException with the message below.
     */
    @Override
    public IIamStubProvider get() {
        return Preconditions.checkNotNull(
                module.provideIamServiceStubProvider(roomProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static RpcModule_ProvideIamServiceStubProviderFactory create(RpcModule module,
                                                                        Provider<IGrpcControlRoom> roomProvider) {
        return new RpcModule_ProvideIamServiceStubProviderFactory(module, roomProvider);
    }

    /**
     * Static form given the IGrpcControlRoom directly as roomProvider, with the same null
     * rejection as get().
     */
    public static IIamStubProvider provideIamServiceStubProvider(RpcModule instance,
                                                                 IGrpcControlRoom roomProvider) {
        return Preconditions.checkNotNull(
                instance.provideIamServiceStubProvider(roomProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
