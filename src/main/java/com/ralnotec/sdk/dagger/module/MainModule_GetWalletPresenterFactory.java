/*
 * Produces an NuWalletPresenter from a WalletInteractor through MainModule.getWalletPresenter.
 * Each get() call first obtains an interactor from interactorProvider, so several presenters share
 * an interactor only if that provider shares one. The module's result is then checked for null.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.wallet.NuWalletPresenter;
import com.ralnotec.sdk.wallet.WalletInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetWalletPresenterFactory implements Factory<NuWalletPresenter> {
  public final MainModule module;

  public final Provider<WalletInteractor> interactorProvider;

  public MainModule_GetWalletPresenterFactory(MainModule module,
      Provider<WalletInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public NuWalletPresenter get() {
    return getWalletPresenter(module, interactorProvider.get());
  }

  public static MainModule_GetWalletPresenterFactory create(MainModule module,
      Provider<WalletInteractor> interactorProvider) {
    return new MainModule_GetWalletPresenterFactory(module, interactorProvider);
  }

  public static NuWalletPresenter getWalletPresenter(MainModule module,
      WalletInteractor interactor) {
    // A null presenter from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.getWalletPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
