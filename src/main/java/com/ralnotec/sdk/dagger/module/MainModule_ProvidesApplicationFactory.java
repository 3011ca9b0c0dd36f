/*
 * Returns the Application that MainModule.provideApplication gives back, with the module as the
 * only input.
 */
package com.ralnotec.sdk.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesApplicationFactory implements Factory<Application> {
  public final MainModule module;

  public MainModule_ProvidesApplicationFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static MainModule_ProvidesApplicationFactory create(MainModule module) {
    return new MainModule_ProvidesApplicationFactory(module);
  }

  public static Application providesApplication(MainModule module) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
