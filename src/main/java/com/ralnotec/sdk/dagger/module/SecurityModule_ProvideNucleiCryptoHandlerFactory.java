/*
 * Supplies an ISecretKeeper by calling SecurityModule.provideNucleiCryptoHandler, which takes no
 * arguments, so this factory needs no providers and holds only the module.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.security.ISecretKeeper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecurityModule_ProvideNucleiCryptoHandlerFactory implements Factory<ISecretKeeper> {
  public final SecurityModule module;

  public SecurityModule_ProvideNucleiCryptoHandlerFactory(SecurityModule module) {
    this.module = module;
  }

  @Override
  public ISecretKeeper get() {
    // This class does not store the result, so every get() calls the module again.
    return provideNucleiCryptoHandler(module);
  }

  public static SecurityModule_ProvideNucleiCryptoHandlerFactory create(SecurityModule module) {
    return new SecurityModule_ProvideNucleiCryptoHandlerFactory(module);
  }

  public static ISecretKeeper provideNucleiCryptoHandler(SecurityModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNucleiCryptoHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
