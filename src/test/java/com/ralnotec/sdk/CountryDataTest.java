/*
 * Checks CountryDataFetcher against a stub server serving two countries, added Oman before India,
 * and records each list delivered to the callback, with null marking a failure. The first fetch,
 * with the sort key "name", must put India first and write the cache time preference. A second
 * fetch made after the stub's list is emptied must still return both countries. With the server
 * closed, a fetch must still deliver a non-empty list.
 */
package com.ralnotec.sdk;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralnotec.sdk.datafetcher.CountryDataFetcher;
import com.ralnotec.sdk.model.CountryListBo;
import com.torbetra.masterdata.proto.Country;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import stubs.superapp.NucleiGrpcServer;

/**
 * The country list: from the server when the cache has expired (then stored), from the
 * database while it is fresh, sorted by name when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryDataTest {
    private NucleiGrpcServer server;
    /**
     * Shared by every fetch in a test, so its size counts deliveries and the index tells which
     * fetch produced an entry.
     */
    private final List<CountryListBo> received = new ArrayList<>();
    private final CountryDataFetcher.Callback callback = new CountryDataFetcher.Callback() {
        @Override
        public void onCountryDataAvailable(CountryListBo countries) {
            received.add(countries);
        }

        @Override
        public void onCountryDataFailed() {
            received.add(null);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        // Added out of alphabetical order, so India appearing first can only come from sorting.
        server.countries.add(Country.newBuilder().setId(2).setName("Oman").setCountryCode(968).build());
        server.countries.add(Country.newBuilder().setId(1).setName("India").setCountryCode(91).build());
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void serverListIsSortedStoredAndThenReadFromTheDatabase() {
        new CountryDataFetcher(callback, new CompositeDisposable()).fetchThroughRpcOrDbOrLocalFile(60_000, "name");
        // Waits for the cache time as well as the delivery; the -1 default means the preference
        // has not been written yet.
        SdkTestSupport.await(() -> received.size() == 1 && NucleiPreferences.getInstance().getLong("country_data_cache_time", -1) != -1);
        assertEquals("India", received.get(0).countries.get(0).name);

        server.countries.clear();
        // The stub now has no countries, so two countries coming back shows they were read from
        // storage.
        new CountryDataFetcher(callback, new CompositeDisposable()).fetchThroughRpcOrDbOrLocalFile(60_000, null);
        SdkTestSupport.await(() -> received.size() == 2);
        assertEquals(2, received.get(1).countries.size());
    }

    @Test
    public void failedServerRequestStillDeliversTheStoredList() {
        // Closing the server first makes the request fail, yet the callback still gets a non-empty
        // list rather than null.
        server.close();
        new CountryDataFetcher(callback, new CompositeDisposable()).fetchThroughRpcOrDbOrLocalFile(60_000, null);
        SdkTestSupport.await(() -> received.size() == 1);
        assertFalse(received.get(0).countries.isEmpty());
    }
}
