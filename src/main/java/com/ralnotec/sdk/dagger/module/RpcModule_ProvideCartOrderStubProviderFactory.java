/*
 * Turns RpcModule.provideCartOrderStubProvider into a Factory<ICommonStubProvider>. The control
 * room is resolved from roomProvider at each get() and passed to the module, which wraps it in a
 * new CommonStubProvider.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.common.ICommonStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideCartOrderStubProviderFactory implements Factory<ICommonStubProvider> {
    public final RpcModule module;
    /**
     * This is a Provider, not the control room itself, so whether repeated get() calls see one
     * IGrpcControlRoom depends on how that Provider is scoped.
     */
    public final Provider<IGrpcControlRoom> roomProvider;

    public RpcModule_ProvideCartOrderStubProviderFactory(RpcModule module,
                                                         Provider<IGrpcControlRoom> roomProvider) {
        this.module = module;
        this.roomProvider = roomProvider;
    }

    @Override
    public ICommonStubProvider get() {
        return Preconditions.checkNotNull(
                module.provideCartOrderStubProvider(roomProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideCartOrderStubProviderFactory create(RpcModule module,
                                                                       Provider<IGrpcControlRoom> roomProvider) {
        return new RpcModule_ProvideCartOrderStubProviderFactory(module, roomProvider);
    }

    /**
     * Here the parameter named roomProvider is the IGrpcControlRoom itself, so no Provider lookup
     * happens. A null result from the module still throws NullPointerException.
     */
    public static ICommonStubProvider provideCartOrderStubProvider(RpcModule instance,
                                                                   IGrpcControlRoom roomProvider) {
        return Preconditions.checkNotNull(
                instance.provideCartOrderStubProvider(roomProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
