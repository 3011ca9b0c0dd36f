/*
 * Supplies the RecentSearchRepository binding by resolving the Context and the NucleiRoomDatabase
 * and passing them to MainModule.getRcentSearchRepository. The static helper throws
 * NullPointerException with the fixed message if the module returns null. Graph exposes this
 * binding through getRecentSearchRepository.
 */
package com.ralnotec.sdk.dagger.module;

import android.content.Context;

import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.RecentSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetRcentSearchRepositoryFactory implements Factory<RecentSearchRepository> {
  public final MainModule module;

  public final Provider<Context> contextProvider;

  public final Provider<NucleiRoomDatabase> databaseProvider;

  public MainModule_GetRcentSearchRepositoryFactory(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentSearchRepository get() {
    // Both providers are resolved on each call, in parameter order, before the module runs.
    // Resolving the database may open it the first time.
    return getRcentSearchRepository(module, contextProvider.get(), databaseProvider.get());
  }

  public static MainModule_GetRcentSearchRepositoryFactory create(MainModule module,
      Provider<Context> contextProvider, Provider<NucleiRoomDatabase> databaseProvider) {
    return new MainModule_GetRcentSearchRepositoryFactory(module, contextProvider, databaseProvider);
  }

  public static RecentSearchRepository getRcentSearchRepository(MainModule instance, Context context,
      NucleiRoomDatabase nucleiRoomDatabase) {
    return Preconditions.checkNotNull(instance.getRcentSearchRepository(context, nucleiRoomDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
