/*
 * Exposes RpcModule.provideCartOrderApiService as a Factory<ICommonService>. It resolves its
 * ICommonStubProvider through a Provider, so the stub provider is fetched only when get() runs,
 * not when this factory is built.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideCartOrderApiServiceFactory implements Factory<ICommonService> {
    public final RpcModule module;
    public final Provider<ICommonStubProvider> stubProvider;

    public RpcModule_ProvideCartOrderApiServiceFactory(RpcModule module,
                                                       Provider<ICommonStubProvider> stubProvider) {
        this.module = module;
        this.stubProvider = stubProvider;
    }

    /**
     * Each call yields a new ICommonRpcObservableImpl from the module. A null return becomes a
     * NullPointerException carrying the message below instead of reaching the caller.
     */
    @Override
    public ICommonService get() {
        return Preconditions.checkNotNull(
                module.provideCartOrderApiService(stubProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideCartOrderApiServiceFactory create(RpcModule module,
                                                                     Provider<ICommonStubProvider> stubProvider) {
        return new RpcModule_ProvideCartOrderApiServiceFactory(module, stubProvider);
    }

    /**
     * Static path for callers that already hold a stub provider; it applies the same null check as
     * get().
     */
    public static ICommonService provideCartOrderApiService(RpcModule instance,
                                                            ICommonStubProvider stubProvider) {
        return Preconditions.checkNotNull(
                instance.provideCartOrderApiService(stubProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
