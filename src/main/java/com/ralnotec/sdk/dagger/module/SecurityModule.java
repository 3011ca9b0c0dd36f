package com.ralnotec.sdk.dagger.module;

import android.os.Build;

import java.security.Security;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.security.ISecretKeeper;
import com.ralnotec.sdk.security.NucleiSecretKeeper;
import com.ralnotec.sdk.security.NucleiSecretKeeperV17;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The secret store: the keeper backed by the Android key store where the platform has that key
 * store (API 18+), else the keeper with one AES key.
 */
@Module
public class SecurityModule {

  @Provides
  @Singleton
  public ISecretKeeper provideNucleiCryptoHandler() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Security.getProvider("AndroidKeyStore") != null) {
      return new NucleiSecretKeeper(NucleiApplication.getInstanceContext());
    }
    return new NucleiSecretKeeperV17();
  }
}
