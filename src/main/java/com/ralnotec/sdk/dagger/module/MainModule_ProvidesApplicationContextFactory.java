/*
 * Supplies a Context by calling MainModule.provideContext on every get() and refuses a null
 * result.
 */
package com.ralnotec.sdk.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesApplicationContextFactory implements Factory<Context> {
  public final MainModule module;

  public MainModule_ProvidesApplicationContextFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesApplicationContext(module);
  }

  public static MainModule_ProvidesApplicationContextFactory create(MainModule module) {
    return new MainModule_ProvidesApplicationContextFactory(module);
  }

  public static Context providesApplicationContext(MainModule module) {
    // This helper's name differs from the module method it calls, provideContext, so a rename of
    // either needs this call updated.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
