/*
 * Supplies a DefaultEventBus by passing an RxSchedulersAbstractBase to MainModule.provideEventBus.
 * get() pulls the schedulers from baseProvider on each call, so a provider that creates new
 * schedulers every time gives each event bus its own instance.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.eventbus.DefaultEventBus;
import com.ralnotec.rx.RxSchedulersAbstractBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideEventBusFactory implements Factory<DefaultEventBus> {
  public final MainModule module;

  public final Provider<RxSchedulersAbstractBase> baseProvider;

  public MainModule_ProvideEventBusFactory(MainModule module,
      Provider<RxSchedulersAbstractBase> baseProvider) {
    this.module = module;
    this.baseProvider = baseProvider;
  }

  @Override
  public DefaultEventBus get() {
    return provideEventBus(module, baseProvider.get());
  }

  public static MainModule_ProvideEventBusFactory create(MainModule module,
      Provider<RxSchedulersAbstractBase> baseProvider) {
    return new MainModule_ProvideEventBusFactory(module, baseProvider);
  }

  public static DefaultEventBus provideEventBus(MainModule module,
      RxSchedulersAbstractBase base) {
    // A null event bus from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(module.provideEventBus(base), "Cannot return null from a non-@Nullable @Provides method");
  }
}
