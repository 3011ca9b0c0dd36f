/*
 * Loads ad banners for a bridge caller and caches them by ad unit for later tracking. fetchAds
 * asks the backend for ad metadata on a new thread, then fetchDfpAds loads the ads and collects
 * each one that has a native ad. When that stream completes, it hands a JSON map back through the
 * CompletionHandler. The impression and click methods look up the cached ads by ad unit,
 * clearBanner removes entries, and dispose empties the cache and cancels all subscriptions held in
 * disposables.
 */
package com.ralnotec.sdk.web.helper.dfp

import com.torbetra.commonservice.proto.messages.AdMetadataResponse
import com.ralnotec.sdk.dfp.model.DfpAdModel
import com.ralnotec.sdk.dfp.utils.DfpApiUtil
import com.ralnotec.sdk.utilities.GsonUtil
import com.ralnotec.sdk.utilities.Logger
import com.ralnotec.websdk.helper.dsbridge.CompletionHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FlutterDfpBanner {
    var disposables: CompositeDisposable? = CompositeDisposable()
    private var adSpaceIdKey = "adSpaceId"
    private var categoryIdKey = "categoryId"
    /**
     * Keyed by ad unit; filled by fetchDfpAds and read by the tracking methods.
     */
    private val ads: LinkedHashMap<String, DfpAdModel> = LinkedHashMap()

    fun dispose() {
        ads.clear()
        // clear() cancels pending work but leaves the container usable, so later fetchAds calls
        // still subscribe.
        disposables?.clear()
    }

    fun clearBanner(arguments: Map<String, String>) {
        if (arguments.containsKey(adSpaceIdKey) && arguments.containsKey(categoryIdKey)) {
            val adSpaceId = arguments[adSpaceIdKey]
            val categoryId = arguments[categoryIdKey].toString()
            // An entry survives only if both its category and its ad space differ, so clearing
            // space A with category 1 also drops (A, 2) and (B, 1); null fields compare as "".
            val clearedAdMap = ads.filter { item ->
                (item.value.categoryId ?: "") != categoryId && (item.value.adSpaceId
                    ?: "") != adSpaceId
            }
            ads.clear()
            ads.putAll(clearedAdMap)
        }
    }

    fun fetchAds(
        result: CompletionHandler<String>,
        arguments: Map<String, String>
    ) {
        // If either key is missing, nothing is fetched and the handler is never completed.
        if (arguments.containsKey(adSpaceIdKey) && arguments.containsKey(categoryIdKey)) {
            val adSpaceId = arguments[adSpaceIdKey]
            val categoryId = arguments[categoryIdKey].toString()
            disposables?.add(
                DfpApiUtil.fetchAdIdsFromServer(adSpaceId!!, categoryId)
                    .subscribeOn(Schedulers.newThread()).observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribe({ response ->
                        Logger.log(
                            TAG,
                            "adUnit Response $response"
                        )
                        fetchDfpAds(
                            response,
                            result,
                            adSpaceId,
                            categoryId
                        )
                    }) { error ->
                        logFetchAdUnitFailure(error)
                        // On a backend failure the caller receives an empty JSON object, "{}".
                        result.complete(
                            GsonUtil.getInstance().gson.toJson(mutableMapOf<String?, String>())
                        )
                    })
        }
    }

    fun trackBannerImpressionEvent(arguments: String) {
        try {
            // The argument is the ad-unit key; an unknown key passes nulls on, and any exception
            // is logged and swallowed.
            DfpApiUtil.trackImpression(ads[arguments]?.adUnit, ads[arguments]?.nativeAd)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    fun trackBannerClickEvent(adUnit: String) {
        try {
            DfpApiUtil.trackClick(
                ads[adUnit]?.adUnit,
                ads[adUnit]?.nativeAd, ads[adUnit]?.deeplink.toString()
            )
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    private fun fetchDfpAds(
        response: AdMetadataResponse,
        result: CompletionHandler<String>,
        adSpaceId: String,
        categoryId: String
    ) {
        val adMetadataResponse: MutableMap<String?, String> = mutableMapOf()
        disposables?.add(
            DfpApiUtil.fetchAdsFromDfpServer(response, adSpaceId, categoryId)
                .subscribe({ temp ->
                    if (temp.nativeAd != null) {
                        adMetadataResponse[temp.adUnit] =
                            GsonUtil.getInstance().gson.toJson(temp)
                        temp.adUnit?.let { ads[it] = temp }
                    }
                }, { error -> logLoadFailure(error) }, {
                    Logger.log(TAG, ads)
                    // Each value is already a JSON string, so the result nests serialized ads as
                    // strings keyed by ad unit.
                    result.complete(
                        GsonUtil.getInstance().gson.toJson(adMetadataResponse)
                    )
                })
        )
    }

    companion object {
        private val TAG = FlutterDfpBanner::class.java.simpleName

        private fun logLoadFailure(error: Throwable) {
            Logger.log(TAG, "failed to load Ad $error")
        }

        private fun logFetchAdUnitFailure(error: Throwable) {
            Logger.log(TAG, "fetch adUnit failed from Backend $error")
        }
    }

}
