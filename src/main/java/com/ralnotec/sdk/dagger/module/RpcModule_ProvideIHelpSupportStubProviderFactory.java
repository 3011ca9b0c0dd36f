/*
 * Adapts RpcModule.provideIHelpSupportStubProvider to a Factory<IHelpSupportStubProvider>. The
 * control room comes from roomProvider, and the module wraps it in a new HelpSupportStubProvider.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideIHelpSupportStubProviderFactory implements Factory<IHelpSupportStubProvider> {
    public final RpcModule module;
    public final Provider<IGrpcControlRoom> roomProvider;

    public RpcModule_ProvideIHelpSupportStubProviderFactory(RpcModule module,
                                                            Provider<IGrpcControlRoom> roomProvider) {
        this.module = module;
        this.roomProvider = roomProvider;
    }

    /**
     * The control room is requested before the module call, so an exception from roomProvider
     * surfaces here before any HelpSupportStubProvider is built. A null result throws
     * NullPointerException.
     */
    @Override
    public IHelpSupportStubProvider get() {
        return Preconditions.checkNotNull(
                module.provideIHelpSupportStubProvider(roomProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor; both references are stored as given.
     */
    public static RpcModule_ProvideIHelpSupportStubProviderFactory create(RpcModule module,
                                                                          Provider<IGrpcControlRoom> roomProvider) {
        return new RpcModule_ProvideIHelpSupportStubProviderFactory(module, roomProvider);
    }

    /**
     * In this signature roomProvider is the IGrpcControlRoom itself. The null check on the result
     * is the same as in get().
     */
    public static IHelpSupportStubProvider provideIHelpSupportStubProvider(RpcModule instance,
                                                                           IGrpcControlRoom roomProvider) {
        return Preconditions.checkNotNull(
                instance.provideIHelpSupportStubProvider(roomProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
