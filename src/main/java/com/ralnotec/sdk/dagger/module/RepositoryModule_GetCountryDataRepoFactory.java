/*
 * Supplies a CountryDataRepository by giving RepositoryModule.getCountryDataRepo both the
 * NucleiRoomDatabase and the RxSchedulersAbstractBase. The two providers are stored at
 * construction and queried only inside get(). Building the factory therefore touches neither the
 * database nor the schedulers.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.daowrapper.CountryDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_GetCountryDataRepoFactory implements Factory<CountryDataRepository> {
  public final RepositoryModule module;

  public final Provider<NucleiRoomDatabase> databaseProvider;

  public final Provider<RxSchedulersAbstractBase> baseProvider;

  public RepositoryModule_GetCountryDataRepoFactory(RepositoryModule module,
      Provider<NucleiRoomDatabase> databaseProvider,
      Provider<RxSchedulersAbstractBase> baseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.baseProvider = baseProvider;
  }

  @Override
  public CountryDataRepository get() {
    // Java evaluates these arguments left to right, so databaseProvider.get() runs before
    // baseProvider.get().
    return getCountryDataRepo(module, databaseProvider.get(), baseProvider.get());
  }

  public static RepositoryModule_GetCountryDataRepoFactory create(RepositoryModule module,
      Provider<NucleiRoomDatabase> databaseProvider,
      Provider<RxSchedulersAbstractBase> baseProvider) {
    return new RepositoryModule_GetCountryDataRepoFactory(module, databaseProvider, baseProvider);
  }

  public static CountryDataRepository getCountryDataRepo(RepositoryModule module,
      NucleiRoomDatabase database, RxSchedulersAbstractBase base) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.getCountryDataRepo(database, base), "Cannot return null from a non-@Nullable @Provides method");
  }
}
