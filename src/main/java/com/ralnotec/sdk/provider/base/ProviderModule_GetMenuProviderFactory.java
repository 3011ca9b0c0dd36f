/*
 * Dagger Factory that supplies the menu provider from ProviderModule. The static method is what
 * the component calls, and get() delegates to it. A null result from the module is rejected with
 * an exception.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderModule_GetMenuProviderFactory implements Factory<IMenuProvider> {
  private final ProviderModule module;

  public ProviderModule_GetMenuProviderFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProviderModule_GetMenuProviderFactory create(ProviderModule module) {
    return new ProviderModule_GetMenuProviderFactory(module);
  }

  /**
   * Each call asks the module again, with no caching.
   */
  public static IMenuProvider getMenuProvider(ProviderModule instance) {
    return Preconditions.checkNotNull(instance.getMenuProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IMenuProvider get() {
    return getMenuProvider(module);
  }
}
