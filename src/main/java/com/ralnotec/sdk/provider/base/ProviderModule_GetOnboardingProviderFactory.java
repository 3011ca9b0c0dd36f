/*
 * Dagger Factory that supplies the onboarding provider from ProviderModule.
 * DaggerProviderComponent uses the static method, and get() serves Factory-based injection. Both
 * paths reject a null result from the module.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IOnBoardingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderModule_GetOnboardingProviderFactory implements Factory<IOnBoardingProvider> {
  private final ProviderModule module;

  public ProviderModule_GetOnboardingProviderFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProviderModule_GetOnboardingProviderFactory create(ProviderModule module) {
    return new ProviderModule_GetOnboardingProviderFactory(module);
  }

  /**
   * No caching; the module is consulted on every call.
   */
  public static IOnBoardingProvider getOnboardingProvider(ProviderModule instance) {
    return Preconditions.checkNotNull(instance.getOnboardingProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IOnBoardingProvider get() {
    return getOnboardingProvider(module);
  }
}
