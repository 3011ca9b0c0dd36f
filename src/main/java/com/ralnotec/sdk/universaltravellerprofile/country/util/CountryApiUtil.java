/*
 * Process-wide singleton that loads the country list through CountryDataFetcher, indexes it by
 * short name, and relays results to a single caller callback. getDescriptiveName reads that index
 * statically.
 */
package com.ralnotec.sdk.universaltravellerprofile.country.util;

import com.ralnotec.sdk.datafetcher.CountryDataFetcher;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListBo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

public class CountryApiUtil implements CountryDataFetcher.Callback {
    public static CountryApiUtil instance;
    public CountryDataFetcher.Callback callback;
    public HashMap<String, CountryBo> countriesByShortName = new HashMap<>();

    public static CountryApiUtil getInstance() {
        if (instance == null) {
            instance = new CountryApiUtil();
        }
        return instance;
    }

    public static String getDescriptiveName(String shortName) {
        // Returns the literal text "null" when no instance exists or the short name is not
        // indexed, for example before any load has finished.
        if (instance != null && instance.countriesByShortName != null
                && instance.countriesByShortName.get(shortName) != null)
            return instance.countriesByShortName.get(shortName).name;
        else
            return "null";

    }
    public void loadCountries(CountryDataFetcher.Callback countryFetchCallback, CompositeDisposable disposables) {
        // Only one callback is held, so a second load replaces the first caller's callback.
        this.callback = countryFetchCallback;
        new CountryDataFetcher(this, disposables).fetchThroughRpcOrDbOrLocalFile("name");
    }

    @Override
    public void onCountryDataAvailable(CountryListBo countryListBo) {
        for (CountryBo country : countryListBo.countries) {
            // A later country with the same short name replaces the earlier one in the index.
            countriesByShortName.put(country.shortName, country);
        }
        callback.onCountryDataAvailable(countryListBo);
    }

    @Override
    public void onCountryDataFailed() {
        callback.onCountryDataFailed();
    }
}
