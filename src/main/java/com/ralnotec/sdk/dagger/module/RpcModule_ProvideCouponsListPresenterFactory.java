package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts RpcModule.provideCouponsListPresenter to a Factory for
 * CouponsViewPresenterContract.Presenter. It feeds the module the ICommonService obtained from
 * serviceProvider, so this factory depends on the common-service chain beneath it.
 */
public final class RpcModule_ProvideCouponsListPresenterFactory implements Factory<CouponsViewPresenterContract.Presenter> {
    public final RpcModule module;
    public final Provider<ICommonService> serviceProvider;

    public RpcModule_ProvideCouponsListPresenterFactory(RpcModule module,
                                                        Provider<ICommonService> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    /**
     * The service is resolved first and then passed to the module, which builds a new
     * CouponsListPresenter each time. A null presenter is rejected with NullPointerException.
     */
    @Override
    public CouponsViewPresenterContract.Presenter get() {
        return Preconditions.checkNotNull(
                module.provideCouponsListPresenter(serviceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideCouponsListPresenterFactory create(RpcModule module,
                                                                      Provider<ICommonService> serviceProvider) {
        return new RpcModule_ProvideCouponsListPresenterFactory(module, serviceProvider);
    }

    /**
     * In this static form, serviceProvider holds the ICommonService itself rather than a Provider,
     * so the caller must supply a ready service.
     */
    public static CouponsViewPresenterContract.Presenter provideCouponsListPresenter(
            RpcModule instance, ICommonService serviceProvider) {
        return Preconditions.checkNotNull(
                instance.provideCouponsListPresenter(serviceProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
