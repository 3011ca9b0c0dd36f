/*
 * Wraps RpcModule.provideCabsAuthToken as a Factory<IUserService>. get() asks the stored Provider
 * for an IUserServiceStubProvider and hands it to the module. The static provideCabsAuthToken does
 * the same for a caller that already holds a stub provider.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserServiceStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideCabsAuthTokenFactory implements Factory<IUserService> {
    public final RpcModule module;
    public final Provider<IUserServiceStubProvider> stubProvider;

    public RpcModule_ProvideCabsAuthTokenFactory(RpcModule module,
                                                 Provider<IUserServiceStubProvider> stubProvider) {
        this.module = module;
        this.stubProvider = stubProvider;
    }

    /**
     * Keeps no result: each call runs the module method, which constructs a fresh
     * UserServiceRpcObservable. A null from the module makes Preconditions.checkNotNull throw
     * NullPointerException with the message below.
     */
    @Override
    public IUserService get() {
        return Preconditions.checkNotNull(
                module.provideCabsAuthToken(stubProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor; neither argument is checked for null.
     */
    public static RpcModule_ProvideCabsAuthTokenFactory create(RpcModule module,
                                                               Provider<IUserServiceStubProvider> stubProvider) {
        return new RpcModule_ProvideCabsAuthTokenFactory(module, stubProvider);
    }

    public static IUserService provideCabsAuthToken(RpcModule instance,
                                                    IUserServiceStubProvider stubProvider) {
        return Preconditions.checkNotNull(
                instance.provideCabsAuthToken(stubProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
