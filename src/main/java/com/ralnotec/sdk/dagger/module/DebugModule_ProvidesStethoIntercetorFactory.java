/*
 * Supplies the graph's Interceptor binding by calling DebugModule.providesStethoIntercetor, which
 * takes no inputs. A null return throws NullPointerException with the fixed message.
 */
package com.ralnotec.sdk.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class DebugModule_ProvidesStethoIntercetorFactory implements Factory<Interceptor> {
  public final DebugModule module;

  public DebugModule_ProvidesStethoIntercetorFactory(DebugModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Calls the module on every get(); reuse of one Interceptor depends on scoping applied outside
    // this class.
    return providesStethoIntercetor(module);
  }

  public static DebugModule_ProvidesStethoIntercetorFactory create(DebugModule module) {
    return new DebugModule_ProvidesStethoIntercetorFactory(module);
  }

  public static Interceptor providesStethoIntercetor(DebugModule instance) {
    return Preconditions.checkNotNull(instance.providesStethoIntercetor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
