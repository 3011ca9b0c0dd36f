/*
 * Hands out the LandingGridRepositoryImpl that MainModule.provideLandingRepositoryImpl builds from
 * the NucleiRoomDatabase. The constructor only stores databaseProvider, and the database is looked
 * up only when get() runs. Creating the factory therefore never requests the database.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.daowrapper.LandingGridRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideLandingRepositoryImplFactory implements Factory<LandingGridRepositoryImpl> {
  public final MainModule module;

  public final Provider<NucleiRoomDatabase> databaseProvider;

  public MainModule_ProvideLandingRepositoryImplFactory(MainModule module,
      Provider<NucleiRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LandingGridRepositoryImpl get() {
    return provideLandingRepositoryImpl(module, databaseProvider.get());
  }

  public static MainModule_ProvideLandingRepositoryImplFactory create(MainModule module,
      Provider<NucleiRoomDatabase> databaseProvider) {
    return new MainModule_ProvideLandingRepositoryImplFactory(module, databaseProvider);
  }

  public static LandingGridRepositoryImpl provideLandingRepositoryImpl(MainModule module,
      NucleiRoomDatabase database) {
    // When the module returns null, checkNotNull throws NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(module.provideLandingRepositoryImpl(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
