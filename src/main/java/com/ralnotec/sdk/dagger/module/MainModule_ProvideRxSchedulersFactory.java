/*
 * Exposes the RxSchedulersAbstractBase returned by MainModule.provideRxSchedulers, which takes no
 * inputs besides the module. Each get() call asks the module again.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.rx.RxSchedulersAbstractBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideRxSchedulersFactory implements Factory<RxSchedulersAbstractBase> {
  public final MainModule module;

  public MainModule_ProvideRxSchedulersFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public RxSchedulersAbstractBase get() {
    return provideRxSchedulers(module);
  }

  public static MainModule_ProvideRxSchedulersFactory create(MainModule module) {
    return new MainModule_ProvideRxSchedulersFactory(module);
  }

  public static RxSchedulersAbstractBase provideRxSchedulers(MainModule module) {
    // checkNotNull throws NullPointerException if the module returns null schedulers.
    return Preconditions.checkNotNull(module.provideRxSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
