/*
 * Binds IControllerUtil to a newly built ControllerUtils.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.utilities.ControllerUtils;
import com.ralnotec.sdk.utilities.IControllerUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UtilModule {
  public final String tag = "UtilModule";

  @Provides
  @Singleton
  public IControllerUtil provideControllerUtils(){
    return new ControllerUtils();
  }
}
