/*
 * Supplies a RecentSearchesRequestDao by passing a Context and a NucleiRoomDatabase to
 * MainModule.getRecentSearchRequestDao. Each get() call asks both providers for fresh values, then
 * the static helper calls the module and rejects a null result. The factory keeps no DAO of its
 * own, so whether the DAO is reused depends on the module and on how the providers are scoped.
 */
package com.ralnotec.sdk.dagger.module;

import android.content.Context;

import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetRecentSearchRequestDaoFactory implements Factory<RecentSearchesRequestDao> {
  public final MainModule module;

  public final Provider<Context> contextProvider;

  public final Provider<NucleiRoomDatabase> databaseProvider;

  public MainModule_GetRecentSearchRequestDaoFactory(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentSearchesRequestDao get() {
    // Java evaluates arguments left to right, so contextProvider.get() runs before
    // databaseProvider.get().
    return getRecentSearchRequestDao(module, contextProvider.get(), databaseProvider.get());
  }

  public static MainModule_GetRecentSearchRequestDaoFactory create(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    return new MainModule_GetRecentSearchRequestDaoFactory(module, contextProvider, databaseProvider);
  }

  public static RecentSearchesRequestDao getRecentSearchRequestDao(MainModule module, Context context,
      NucleiRoomDatabase database) {
    return Preconditions.checkNotNull(module.getRecentSearchRequestDao(context, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
