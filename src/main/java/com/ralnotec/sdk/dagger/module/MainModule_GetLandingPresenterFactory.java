/*
 * Supplies LandingPresenter by fetching a LandingInteractor from its provider and passing it to
 * MainModule.getLandingPresenter. That module method is unscoped, so every get() builds a new
 * presenter around the singleton interactor. The static helper rejects a null return with
 * NullPointerException.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.landing.interfaces.LandingInteractor;
import com.ralnotec.sdk.landing.presenter.LandingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetLandingPresenterFactory implements Factory<LandingPresenter> {
  public final MainModule module;

  public final Provider<LandingInteractor> interactorProvider;

  public MainModule_GetLandingPresenterFactory(MainModule module,
      Provider<LandingInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LandingPresenter get() {
    // The interactor is resolved first; the presenter itself is not cached anywhere in this class.
    return getLandingPresenter(module, interactorProvider.get());
  }

  public static MainModule_GetLandingPresenterFactory create(MainModule module,
      Provider<LandingInteractor> interactorProvider) {
    return new MainModule_GetLandingPresenterFactory(module, interactorProvider);
  }

  public static LandingPresenter getLandingPresenter(MainModule instance,
      LandingInteractor landingInteractor) {
    return Preconditions.checkNotNull(instance.getLandingPresenter(landingInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
