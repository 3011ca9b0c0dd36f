/*
 * Supplies ApplicationInstrumentation by pulling a StethoInstrumentation from its provider and
 * passing it to DebugModule.providesInstrumentation. The static helper wraps the module call in a
 * null check. A null result therefore throws NullPointerException at injection time with an
 * explanatory message instead of spreading into callers.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.instrumentation.ApplicationInstrumentation;
import com.ralnotec.sdk.instrumentation.StethoInstrumentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugModule_ProvidesInstrumentationFactory implements Factory<ApplicationInstrumentation> {
  public final DebugModule module;

  public final Provider<StethoInstrumentation> stethoInstrumentationProvider;

  public DebugModule_ProvidesInstrumentationFactory(DebugModule module,
      Provider<StethoInstrumentation> stethoInstrumentationProvider) {
    this.module = module;
    this.stethoInstrumentationProvider = stethoInstrumentationProvider;
  }

  @Override
  public ApplicationInstrumentation get() {
    // Nothing is cached here: each call resolves the dependency again and invokes the module
    // again. Any scoping of the result is applied outside this class.
    return providesInstrumentation(module, stethoInstrumentationProvider.get());
  }

  public static DebugModule_ProvidesInstrumentationFactory create(DebugModule module,
      Provider<StethoInstrumentation> stethoInstrumentationProvider) {
    return new DebugModule_ProvidesInstrumentationFactory(module, stethoInstrumentationProvider);
  }

  /**
   * This static form lets a component call the module directly without allocating a factory
   * object.
   */
  public static ApplicationInstrumentation providesInstrumentation(DebugModule instance,
      StethoInstrumentation stethoInstrumentation) {
    return Preconditions.checkNotNull(instance.providesInstrumentation(stethoInstrumentation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
