/*
 * Loads the country list from a remote masterdata call, the local DB or a bundled JSON file, and
 * delivers it through Callback, optionally sorted by name. A stored expiry timestamp decides the
 * source: once it has passed, the remote service is asked. A failed or non-SUCCESS remote call
 * falls back to the DB, and an empty or failed DB read falls back to the file. A remote list is
 * saved to the DB, and only a successful save moves the expiry to now plus cacheTimeMillis. sortBy
 * and cacheTimeMillis are set before any async step and read later by notifyCountryData and
 * onSaveSuccess. Every subscription goes into the caller's CompositeDisposable.
 */
package com.ralnotec.sdk.datafetcher;

import com.torbetra.masterdata.proto.CountryListResponse;
import com.torverio.proto.message.ResponseCode;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.callback.NullableCountryDataCallback;
import com.ralnotec.sdk.db.daowrapper.CountryDataRepository;
import com.ralnotec.sdk.mapper.CountryDataMapper;
import com.ralnotec.sdk.model.CountryListBo;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.utilities.FileUtil;
import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;

public class CountryDataFetcher {

    /**
     * When no callback is supplied, initDependencies puts in a NullableCountryDataCallback, so the
     * methods below call it without a null check.
     */
    public Callback callback;
    public CountryDataRepository countryRepository;
    public CompositeDisposable disposables;
    /**
     * Added to the current time when a save succeeds; with 0, the stored expiry equals the save
     * time and the next check already counts as expired.
     */
    public long cacheTimeMillis;
    /**
     * Only null or "name" are accepted; any other value makes notifyCountryData throw
     * IllegalArgumentException.
     */
    @Nullable public String sortBy;
    public RxSchedulersAbstractBase rxSchedulers;

    public CountryDataFetcher(CompositeDisposable disposables) {
        this.disposables = disposables;
        initDependencies();
    }

    public CountryDataFetcher(@Nullable Callback callback, CompositeDisposable disposables) {
        this.callback = callback;
        this.disposables = disposables;
        initDependencies();
    }

    /**
     * Must run after callback is assigned, because it installs the fallback only when callback is
     * still null.
     */
    public final void initDependencies() {
        countryRepository = NucleiApplication.getInstance().getComponent().getCountryRepo();
        rxSchedulers = NucleiApplication.getInstance().getComponent().getRxSchedular();
        if(callback == null) callback = new NullableCountryDataCallback();
    }

    public final boolean isCacheExpired() {
        // Holds an absolute expiry time in milliseconds, with -1 when none is stored. With a
        // stored 10000 and a current time of 9000, the difference is 1000 > 0, so the cache is
        // still valid; at 10000 the difference is 0 and the cache counts as expired.
        long expiryTime = NucleiPreferences.getInstance().getLong("country_data_cache_time", -1);
        if(expiryTime != -1 && (expiryTime - System.currentTimeMillis()) > 0) {
            logInfo("country data cache not expired");
            return false;
        } else {
            logInfo("country data cache expired");
            return true;
        }
    }

    public final void fetchFromDb() {
        Logger.log("sdk_init", "fetching Country data from DB");
        // Besides the data handler, both the error handler and the third, completion handler end
        // in readDataFromLocalJsonFile.
        disposables.add(countryRepository.getReadCountriesDataObservable()
                .subscribe(data-> {
                    // A null or empty list, like an empty table or a DB error, falls back to the
                    // bundled file.
                    if(data != null && !BasicUtils.isNullOrEmpty(data.countries)) {
                        Logger.log("sdk_init", "fetching Country data from DB is success");
                        notifyCountryData(data);
                    }
                    else {
                        Logger.log("sdk_init", "fetching Country data from DB is success but data is null or empty");
                        logInfo("data is null or empty");
                        readDataFromLocalJsonFile();
                    }
                }, throwable -> {
                    logException(throwable);
                    readDataFromLocalJsonFile();
                }, this::readDataFromLocalJsonFile));
    }

    public final void notifyCountryData(CountryListBo countries) {
        // With no sort key the list is passed on as received; "name" passes the list returned by
        // CountryDataMapper.getSortedByName.
        if (sortBy == null) {
            callback.onCountryDataAvailable(countries);
        } else if (sortBy.equals("name")) {
            callback.onCountryDataAvailable(CountryDataMapper.getSortedByName(countries));
        } else {
            throw new IllegalArgumentException(String.format("sortBy :%s not implemented yet", sortBy));
        }
    }

    public void fetchThroughRpcOrDbOrLocalFile(@Nullable String sortBy) {
        SDKConfigData sdkConfigData = SDKManager.getInstance().getSDKConfigData();
        // Stops with a NullPointerException before any field changes when the SDK config is not
        // available.
        Objects.requireNonNull(sdkConfigData);
        fetchThroughRpcOrDbOrLocalFile(sdkConfigData.countryDataCacheTimeMillis, sortBy);
    }

    public void readDataFromLocalJsonFile() {
        try {
            Logger.log("sdk_init", "trying to read countries data from local json file");
            logInfo("trying to read countries data from local json file");
            String countryData = FileUtil.readJsonFile("countries-data.json");
            notifyCountryData(GsonUtil.getInstance().fromJson(countryData, CountryListBo.class));
        } catch (IOException e) {
            logException(e);
            Logger.log("sdk_init", "Reading countries data from local json file is failed");
            // Reached only when reading the bundled file throws IOException; this is the one path
            // that reports a failure to the callback.
            callback.onCountryDataFailed();
        }
    }

    public void fetchThroughRpcOrDbOrLocalFile(long cacheTimeMillis) {
        fetchThroughRpcOrDbOrLocalFile(cacheTimeMillis, null);
    }

    public void fetchThroughRpcOrDbOrLocalFile(long cacheTimeMillis, @Nullable String sortBy) {
        // Stored on the instance because delivery and the save handler run later and read these
        // fields, not the arguments.
        this.sortBy = sortBy;
        this.cacheTimeMillis = cacheTimeMillis;
        if(isCacheExpired()) {
            Logger.log("sdk_init", "fetching Country data as cache is expired:");
            fetchFromRemote();
        } else {
            Logger.log("sdk_init", "not fetching Country data as cache not expired:");
            fetchFromDb();
        }
    }

    public final void saveCountryData(CountryListBo countryList) {
        // Only onSaveSuccess moves the expiry forward, so after a failed save the cache stays
        // expired and the next fetch asks the remote service again.
        disposables.add(countryRepository.getSaveCountiesObservable(countryList)
                .subscribe(this::onSaveSuccess, errData-> {
                    logException(errData);
                    // The remote list has already been passed to the callback by now, so no
                    // fallback data is delivered here.
                    logInfo("country data save in DB failed");
                }));
    }

    public final void onSaveSuccess(Object suc) {
        logInfo("country data save in DB success");
        // Example: with cacheTimeMillis 3600000 and a save at time T, the expiry becomes T +
        // 3600000, and isCacheExpired returns false until then.
        long triggerTime = cacheTimeMillis + System.currentTimeMillis();
        NucleiPreferences.getInstance().set("country_data_cache_time", triggerTime);
    }

    public final void fetchFromRemote() {
        logInfo("fetching country data...");
        // The response passes through the transformer from rxSchedulers before it reaches the
        // handlers; a transport error goes to the DB, which can in turn fall back to the bundled
        // file.
        disposables.add(NucleiApplication.getInstance().component.getMasterdataService()
                .getAllCountries()
                .compose(rxSchedulers.getIOToMainTransformer())
                .subscribe(this::handleCountryListResponse, throwable -> {
                    logException(throwable);
                    fetchFromDb();
                }));
    }

    public final void handleCountryListResponse(CountryListResponse countryListResponse) {
        // Any status other than SUCCESS is handled like a failed call and falls back to the DB.
        if(countryListResponse.getStatus().getResponseCode() == ResponseCode.SUCCESS) {
            logInfo("country data received : total items : " + countryListResponse.getCountryListCount());
            CountryListBo countryListBo = CountryDataMapper.getBoFromProto(countryListResponse);
            // The save starts before delivery, and both use the same mapped object.
            saveCountryData(countryListBo);
            notifyCountryData(countryListBo);
        } else {
            logErrorMessage(countryListResponse.getStatus().getResponseMessage());
            fetchFromDb();
        }
    }

    public final void logException(Throwable throwable) {
        Logger.logException(getClass().getSimpleName(), throwable);
    }

    public final void logInfo(String info) {
        Logger.log(getClass().getSimpleName(), info);
    }

    public final void logErrorMessage(String error) {
        Logger.logException(getClass().getSimpleName(), error);
    }

    /**
     * Each fetch ends in one of these calls: a list from any source, or a failure once the bundled
     * file can't be read.
     */
    public interface Callback {
        void onCountryDataAvailable(CountryListBo countries);
        void onCountryDataFailed();
    }
}
