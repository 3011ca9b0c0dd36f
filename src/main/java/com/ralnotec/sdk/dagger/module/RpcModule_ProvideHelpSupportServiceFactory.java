/*
 * Exposes RpcModule.provideHelpSupportService as a Factory<IHelpSupportService>. It combines the
 * IHelpSupportStubProvider from its Provider with the module to produce a
 * HelpSupportRpcObservableImpl on demand.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportService;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideHelpSupportServiceFactory implements Factory<IHelpSupportService> {
    public final RpcModule module;
    /**
     * Read only in get(); the constructor stores it without calling it, so creating this factory
     * builds no stub provider.
     */
    public final Provider<IHelpSupportStubProvider> stubProvider;

    public RpcModule_ProvideHelpSupportServiceFactory(RpcModule module,
                                                      Provider<IHelpSupportStubProvider> stubProvider) {
        this.module = module;
        this.stubProvider = stubProvider;
    }

    /**
     * Returns a new service instance per call. Preconditions.checkNotNull turns a null module
     * result into a NullPointerException.
     */
    @Override
    public IHelpSupportService get() {
        return Preconditions.checkNotNull(
                module.provideHelpSupportService(stubProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideHelpSupportServiceFactory create(RpcModule module,
                                                                    Provider<IHelpSupportStubProvider> stubProvider) {
        return new RpcModule_ProvideHelpSupportServiceFactory(module, stubProvider);
    }

    /**
     * For callers that already hold the stub provider; behaves like get() without the Provider
     * lookup.
     */
    public static IHelpSupportService provideHelpSupportService(RpcModule instance,
                                                                IHelpSupportStubProvider stubProvider) {
        return Preconditions.checkNotNull(
                instance.provideHelpSupportService(stubProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
