/*
 * Supplies an IControllerUtil by calling UtilModule.provideControllerUtils, which returns a new
 * ControllerUtils; the factory holds only the module.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.utilities.IControllerUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideControllerUtilsFactory implements Factory<IControllerUtil> {
  public final UtilModule module;

  public UtilModule_ProvideControllerUtilsFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public IControllerUtil get() {
    // Each call builds another ControllerUtils; keeping one instance, as @Singleton asks, is not
    // done in this class.
    return provideControllerUtils(module);
  }

  public static UtilModule_ProvideControllerUtilsFactory create(UtilModule module) {
    return new UtilModule_ProvideControllerUtilsFactory(module);
  }

  public static IControllerUtil provideControllerUtils(UtilModule instance) {
    // A null result is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideControllerUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
