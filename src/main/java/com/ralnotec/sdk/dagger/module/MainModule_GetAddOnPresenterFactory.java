/*
 * Supplies NuAddOnPresenter by taking an AddOnIntractor from its provider and passing it to
 * MainModule.getAddOnPresenter. Because the module method is unscoped, each get() yields a new
 * presenter. The interactor provider, however, returns the singleton. The static helper throws
 * NullPointerException if the module returns null.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.addOn.AddOnIntractor;
import com.ralnotec.sdk.addOn.NuAddOnPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetAddOnPresenterFactory implements Factory<NuAddOnPresenter> {
  public final MainModule module;

  public final Provider<AddOnIntractor> interactorProvider;

  public MainModule_GetAddOnPresenterFactory(MainModule module,
      Provider<AddOnIntractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public NuAddOnPresenter get() {
    // A new presenter per call; state kept in a presenter is not shared between injections.
    return getAddOnPresenter(module, interactorProvider.get());
  }

  public static MainModule_GetAddOnPresenterFactory create(MainModule module,
      Provider<AddOnIntractor> interactorProvider) {
    return new MainModule_GetAddOnPresenterFactory(module, interactorProvider);
  }

  public static NuAddOnPresenter getAddOnPresenter(MainModule instance, AddOnIntractor interactor) {
    return Preconditions.checkNotNull(instance.getAddOnPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
