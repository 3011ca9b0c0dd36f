/*
 * Supplies RecentSearchDao by resolving the Context and the NucleiRoomDatabase and passing them to
 * MainModule.getRecentSearchDao. That method takes the DAO from the database. The static helper
 * rejects a null DAO with NullPointerException and the fixed message.
 */
package com.ralnotec.sdk.dagger.module;

import android.content.Context;

import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.dao.RecentSearchDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetRecentSearchDaoFactory implements Factory<RecentSearchDao> {
  public final MainModule module;

  public final Provider<Context> contextProvider;

  public final Provider<NucleiRoomDatabase> databaseProvider;

  public MainModule_GetRecentSearchDaoFactory(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentSearchDao get() {
    // Resolves Context, then the database, on every call; a single DAO instance depends on the
    // @Singleton scope applied outside this class.
    return getRecentSearchDao(module, contextProvider.get(), databaseProvider.get());
  }

  public static MainModule_GetRecentSearchDaoFactory create(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    return new MainModule_GetRecentSearchDaoFactory(module, contextProvider, databaseProvider);
  }

  public static RecentSearchDao getRecentSearchDao(MainModule instance, Context context,
      NucleiRoomDatabase database) {
    return Preconditions.checkNotNull(instance.getRecentSearchDao(context, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
