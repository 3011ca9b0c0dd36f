/*
 * Dagger Factory that obtains the base app provider from ProviderModule. The component calls the
 * static method directly, and get() serves injection through the Factory interface. Both paths
 * throw when the module returns null.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderModule_GetBaseAppProviderFactory implements Factory<IBaseAppProvider> {
  private final ProviderModule module;

  public ProviderModule_GetBaseAppProviderFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProviderModule_GetBaseAppProviderFactory create(ProviderModule module) {
    return new ProviderModule_GetBaseAppProviderFactory(module);
  }

  /**
   * Calls the module on every use, with no caching.
   */
  public static IBaseAppProvider getBaseAppProvider(ProviderModule instance) {
    return Preconditions.checkNotNull(instance.getBaseAppProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IBaseAppProvider get() {
    return getBaseAppProvider(module);
  }
}
