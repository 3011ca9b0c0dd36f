/*
 * Provides the country data repository, one per singleton scope. It is built from the Room
 * database's country list DAO and the shared Rx schedulers; the database itself is not handed on.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.daowrapper.CountryDataRepository;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Repositories over the SDK's Room database.
 */
@Module
public class RepositoryModule {

  @Provides
  @Singleton
  public CountryDataRepository getCountryDataRepo(NucleiRoomDatabase database, RxSchedulersAbstractBase base) {
    return new CountryDataRepository(database.countryListDataDao(), base);
  }
}
