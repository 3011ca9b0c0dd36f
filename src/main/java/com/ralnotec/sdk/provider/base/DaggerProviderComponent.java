/*
 * Dagger component that hands out the five SDK providers (base app, menu, onboarding, payments,
 * theme). Each getter calls the static method of the matching ProviderModule factory, which asks
 * the module and rejects a null result. Nothing is cached here, so every call reaches the module
 * again. The Builder must receive a module before build.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;
import com.ralnotec.sdk.provider.base.interfaces.IOnBoardingProvider;
import com.ralnotec.sdk.provider.base.interfaces.IPaymentsProvider;
import com.ralnotec.sdk.provider.base.interfaces.IThemeProvider;

import dagger.internal.Preconditions;

public final class DaggerProviderComponent implements ProviderComponent {
  /**
   * The only dependency; every provider comes from it.
   */
  private final ProviderModule providerModule;

  private DaggerProviderComponent(ProviderModule providerModuleParam) {
    this.providerModule = providerModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Whether repeated calls return the same object depends entirely on ProviderModule.
   */
  @Override
  public IBaseAppProvider getBaseAppProvider() {
    return ProviderModule_GetBaseAppProviderFactory.getBaseAppProvider(providerModule);
  }

  @Override
  public IMenuProvider getMenuProvider() {
    return ProviderModule_GetMenuProviderFactory.getMenuProvider(providerModule);
  }

  @Override
  public IOnBoardingProvider getOnboardingProvider() {
    return ProviderModule_GetOnboardingProviderFactory.getOnboardingProvider(providerModule);
  }

  @Override
  public IPaymentsProvider getPaymentProvider() {
    return ProviderModule_GetPaymentProviderFactory.getPaymentProvider(providerModule);
  }

  @Override
  public IThemeProvider getThemeProvider() {
    return ProviderModule_GetThemeProviderFactory.getThemeProvider(providerModule);
  }

  public static final class Builder {
    private ProviderModule providerModule;

    private Builder() {
    }

    /**
     * Fails with an exception if providerModule was never called, so a component never holds a
     * null module.
     */
    public ProviderComponent build() {
      Preconditions.checkBuilderRequirement(providerModule, ProviderModule.class);
      return new DaggerProviderComponent(providerModule);
    }

    public Builder providerModule(ProviderModule providerModule) {
      // Rejects a null module at once instead of at build time.
      this.providerModule = Preconditions.checkNotNull(providerModule);
      return this;
    }
  }
}
