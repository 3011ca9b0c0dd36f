package com.ralnotec.sdk.callback;

import com.ralnotec.sdk.datafetcher.CountryDataFetcher;
import com.ralnotec.sdk.model.CountryListBo;

/**
 * Stands in for a missing country data callback: results are dropped.
 */
public class NullableCountryDataCallback implements CountryDataFetcher.Callback {

    @Override
    public void onCountryDataAvailable(CountryListBo countries) {
    }

    @Override
    public void onCountryDataFailed() {
    }
}
