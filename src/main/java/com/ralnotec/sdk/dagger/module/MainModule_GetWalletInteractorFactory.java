/*
 * Builds a WalletInteractor from an ICommonService by calling MainModule.getWalletInteractor.
 * get() fetches the service from serviceProvider on every call and hands it to the static helper.
 * A caller that already holds a service can call that helper directly.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.wallet.WalletInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetWalletInteractorFactory implements Factory<WalletInteractor> {
  public final MainModule module;

  public final Provider<ICommonService> serviceProvider;

  public MainModule_GetWalletInteractorFactory(MainModule module,
      Provider<ICommonService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public WalletInteractor get() {
    return getWalletInteractor(module, serviceProvider.get());
  }

  public static MainModule_GetWalletInteractorFactory create(MainModule module,
      Provider<ICommonService> serviceProvider) {
    return new MainModule_GetWalletInteractorFactory(module, serviceProvider);
  }

  public static WalletInteractor getWalletInteractor(MainModule module, ICommonService service) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // null never reaches the injection site.
    return Preconditions.checkNotNull(module.getWalletInteractor(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
