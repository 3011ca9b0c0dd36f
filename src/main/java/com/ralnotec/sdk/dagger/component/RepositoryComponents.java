package com.ralnotec.sdk.dagger.component;

import com.ralnotec.sdk.db.daowrapper.CountryDataRepository;

/**
 * Exposes the repositories of RepositoryModule.
 */
public interface RepositoryComponents {
    CountryDataRepository getCountryRepo();
}
