/*
 * Supplies LandingGridDao by resolving the Context and the NucleiRoomDatabase and passing both to
 * MainModule.getLandingGridDao. That method takes the DAO from the database. Resolving the
 * database provider here may be what first opens the Room database if nothing else has requested
 * it. A null DAO throws NullPointerException.
 */
package com.ralnotec.sdk.dagger.module;

import android.content.Context;

import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.dao.LandingGridDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetLandingGridDaoFactory implements Factory<LandingGridDao> {
  public final MainModule module;

  public final Provider<Context> contextProvider;

  public final Provider<NucleiRoomDatabase> databaseProvider;

  public MainModule_GetLandingGridDaoFactory(MainModule module, Provider<Context> contextProvider,
      Provider<NucleiRoomDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LandingGridDao get() {
    // Context is resolved before the database, in parameter order.
    return getLandingGridDao(module, contextProvider.get(), databaseProvider.get());
  }

  public static MainModule_GetLandingGridDaoFactory create(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    return new MainModule_GetLandingGridDaoFactory(module, contextProvider, databaseProvider);
  }

  public static LandingGridDao getLandingGridDao(MainModule instance, Context context,
      NucleiRoomDatabase database) {
    return Preconditions.checkNotNull(instance.getLandingGridDao(context, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
