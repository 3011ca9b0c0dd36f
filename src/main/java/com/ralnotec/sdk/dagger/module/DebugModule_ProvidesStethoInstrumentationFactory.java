/*
 * Supplies StethoInstrumentation by combining two bindings, the Application and an OkHttp
 * Interceptor, through DebugModule.providesStethoInstrumentation. It sits in the middle of the
 * debug chain. It depends on the Interceptor from ProvidesStethoIntercetorFactory. In turn, both
 * the application and the network instrumentation factories take its result.
 */
package com.ralnotec.sdk.dagger.module;

import android.app.Application;

import com.ralnotec.sdk.instrumentation.StethoInstrumentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class DebugModule_ProvidesStethoInstrumentationFactory implements Factory<StethoInstrumentation> {
  public final DebugModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<Interceptor> interceptorProvider;

  public DebugModule_ProvidesStethoInstrumentationFactory(DebugModule module,
      Provider<Application> applicationProvider, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public StethoInstrumentation get() {
    // Both providers are resolved in argument order, application first, before the module runs. A
    // failure in either binding surfaces here, before any instrumentation is created.
    return providesStethoInstrumentation(module, applicationProvider.get(), interceptorProvider.get());
  }

  public static DebugModule_ProvidesStethoInstrumentationFactory create(DebugModule module,
      Provider<Application> applicationProvider, Provider<Interceptor> interceptorProvider) {
    return new DebugModule_ProvidesStethoInstrumentationFactory(module, applicationProvider, interceptorProvider);
  }

  public static StethoInstrumentation providesStethoInstrumentation(DebugModule instance,
      Application application, Interceptor interceptor) {
    return Preconditions.checkNotNull(instance.providesStethoInstrumentation(application, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
