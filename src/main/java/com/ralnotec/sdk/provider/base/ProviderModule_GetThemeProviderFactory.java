/*
 * Dagger Factory that supplies the theme provider from ProviderModule. The static method serves
 * the component directly, and get() delegates to it. Both paths throw when the module returns
 * null.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IThemeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderModule_GetThemeProviderFactory implements Factory<IThemeProvider> {
  private final ProviderModule module;

  public ProviderModule_GetThemeProviderFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProviderModule_GetThemeProviderFactory create(ProviderModule module) {
    return new ProviderModule_GetThemeProviderFactory(module);
  }

  /**
   * The module is called on every use, with nothing cached.
   */
  public static IThemeProvider getThemeProvider(ProviderModule instance) {
    return Preconditions.checkNotNull(instance.getThemeProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IThemeProvider get() {
    return getThemeProvider(module);
  }
}
