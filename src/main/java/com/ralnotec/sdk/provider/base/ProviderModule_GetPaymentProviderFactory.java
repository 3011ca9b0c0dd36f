/*
 * Dagger Factory that supplies the payments provider from ProviderModule. The component calls the
 * static method, and get() delegates to it for Factory users. A null returned by the module raises
 * an exception.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IPaymentsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderModule_GetPaymentProviderFactory implements Factory<IPaymentsProvider> {
  private final ProviderModule module;

  public ProviderModule_GetPaymentProviderFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProviderModule_GetPaymentProviderFactory create(ProviderModule module) {
    return new ProviderModule_GetPaymentProviderFactory(module);
  }

  /**
   * Asks the module afresh each time, with no caching.
   */
  public static IPaymentsProvider getPaymentProvider(ProviderModule instance) {
    return Preconditions.checkNotNull(instance.getPaymentProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IPaymentsProvider get() {
    return getPaymentProvider(module);
  }
}
