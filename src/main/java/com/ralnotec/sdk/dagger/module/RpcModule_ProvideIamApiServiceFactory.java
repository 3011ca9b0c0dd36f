/*
 * Exposes RpcModule.provideIamApiService as a Factory<IIamService>. get() takes an
 * IIamStubProvider from stubProvider, and the module returns a new IamServiceRpcObservableImpl
 * built on it.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.seemless.IIamService;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideIamApiServiceFactory implements Factory<IIamService> {
    public final RpcModule module;
    public final Provider<IIamStubProvider> stubProvider;

    public RpcModule_ProvideIamApiServiceFactory(RpcModule module,
                                                 Provider<IIamStubProvider> stubProvider) {
        this.module = module;
        this.stubProvider = stubProvider;
    }

    /**
     * Resolution order is stub provider first, then service. The result is not stored, and a null
     * from the module throws NullPointerException.
     */
    @Override
    public IIamService get() {
        return Preconditions.checkNotNull(
                module.provideIamApiService(stubProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, with no argument checks.
     */
    public static RpcModule_ProvideIamApiServiceFactory create(RpcModule module,
                                                               Provider<IIamStubProvider> stubProvider) {
        return new RpcModule_ProvideIamApiServiceFactory(module, stubProvider);
    }

    /**
     * Skips the Provider for callers already holding an IIamStubProvider, and keeps the same null
     * check.
     */
    public static IIamService provideIamApiService(RpcModule instance,
                                                   IIamStubProvider stubProvider) {
        return Preconditions.checkNotNull(
                instance.provideIamApiService(stubProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
