package com.ralnotec.sdk.dfp.model;

import java.util.List;

/**
 * The banners of an ad space as cached in the preferences, with the time the cache expires.
 */
public class AdsAndCacheModel {

    public final List<DfpAdModel> listOfAds;
    public final long cacheTime;

    public AdsAndCacheModel(List<DfpAdModel> listOfAds, long cacheTime) {
        this.listOfAds = listOfAds;
        this.cacheTime = cacheTime;
    }

    public List<DfpAdModel> getListOfAds() {
        return listOfAds;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
