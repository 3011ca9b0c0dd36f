/*
 * Fetches ad metadata over gRPC, then loads custom-format native ads from Google Ad Manager for
 * each ad unit in that metadata, and reports clicks, impressions and analytics events. A caller
 * first gets an AdMetadataResponse from fetchAdIdsFromServer and passes it to
 * fetchAdsFromDfpServer. That method fans out one loadAd per ad unit on the io scheduler and
 * delivers the merged results on the main thread. The NativeCustomFormatAd objects it yields are
 * later handed to trackImpression and trackClick. The object's only state is the gRPC service
 * reference and the log tag.
 */
package com.ralnotec.sdk.dfp.utils

import android.os.Handler
import android.os.Looper
import com.torbetra.commonservice.proto.messages.AdMetadataRequest
import com.torbetra.commonservice.proto.messages.AdMetadataResponse
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.ralnotec.analytics.interfaces.IAnalytics
import com.ralnotec.sdk.NucleiApplication
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker
import com.ralnotec.sdk.calendar.CalendarUtils
import com.ralnotec.sdk.deeplink.DeepLinkHandler
import com.ralnotec.sdk.dfp.model.DfpAdModel
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService
import com.ralnotec.sdk.utilities.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DfpApiUtil {

    /**
     * Resolved once, when the object is first accessed, so the application component must already
     * exist by then.
     */
    private val commonServiceApi : ICommonService = NucleiApplication.getInstance().component.grpcCommonServiceApi

    fun fetchAdIdsFromServer(adSpaceId: String,categoryId: String): Observable<AdMetadataResponse>
    {
        // categoryId.toInt() throws NumberFormatException for non-numeric input such as "" or
        // "abc", so the request is never built or sent.
        val request : AdMetadataRequest = AdMetadataRequest.newBuilder()
            .setAdSpace(adSpaceId)
            .setCategoryId(categoryId.toInt())
            .build()

        return commonServiceApi.getAdMetadata(request)
    }

    fun fetchAdsFromDfpServer(
        response: AdMetadataResponse,
        adSpaceId: String,
        categoryId: String
    ): Observable<DfpAdModel> {

        // For example, a project id of 1234 gives "/1234/", which loadAd prefixes to each trimmed
        // ad unit to form a path like "/1234/home_top".
        val projectNumber = "/" + response.dfpProjectId + "/"
        val templateNumber = response.templateId

        // One builder is shared by every loadAd call, and each call builds its own request from
        // it, so all ad units carry the same custom targeting.
        val builder2 = AdManagerAdRequest.Builder()

        // Add custom targeting data to ad request
        for (entry in response.additionalMetadataMap.entries) {
            builder2.addCustomTargeting(entry.key, entry.value)
        }

        // IS_PROD is "1" only when the host equals this exact string; any other value, even one
        // differing only by the trailing slash, gets "0".
        if (NucleiApplication.getInstance().grpcServerHost == "production-az.example/") {
            builder2.addCustomTargeting("IS_PROD","1")
        } else {
            builder2.addCustomTargeting("IS_PROD","0")
        }

        Logger.log(
            TAG,
            "loading ads from DFP server"
        )

        // flatMap runs the per-unit loads concurrently, so models are emitted in the order loads
        // finish, not in adUnitIdsList order.
        return Observable.create { emitter ->
            val adUnitList = response.adUnitIdsList

            Observable.fromIterable(adUnitList)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    loadAd(it, builder2, templateNumber, projectNumber, adSpaceId, categoryId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Failed loads arrive as models without a nativeAd and are dropped here, so
                    // downstream sees only filled ads. Completion comes only after every per-unit
                    // Observable has completed.
                    if (it.nativeAd != null) {
                        emitter.onNext(it)
                    }
                    }, {
                    Logger.log(TAG, "failed to load Ad $it")
                    // tryOnError does not raise an undeliverable error if the outer emitter has
                    // already been disposed.
                    emitter.tryOnError(it)
                    },{
                    emitter.onComplete()
                    })
        }
    }

    /**
     * cacheTime is an absolute expiry time in milliseconds, and -1 means there is no cache. The
     * cache counts as expired once the current time reaches cacheTime, so cacheTime 1000 checked
     * at time 1000 returns true.
     */
    fun isCacheExpired(
        cacheTime: Long,
        adSpaceID: String
    ): Boolean {
        val cacheExpired: Boolean =
            if (cacheTime == -1L || cacheTime - System.currentTimeMillis() <= 0) {
                Logger.log(
                    TAG,
                    "Banner data cache \"expired\" for adSpaceID  $adSpaceID"
                )
                true
            } else {
                Logger.log(
                    TAG,
                    "Banner data cache \"not expired\" for adSpaceID  $adSpaceID, it expires on " + CalendarUtils.getDateFromMilli(
                        cacheTime
                    )
                )
                false
            }
        return cacheExpired
    }

    private val TAG = "DfpPosterView"

    fun loadAd(
        adUnitValue: String?,
        adManagerAdRequest: AdManagerAdRequest.Builder,
        templateNumber: String?,
        projectNumber: String?,
        adSpaceId: String,
        categoryId: String
    ): ObservableSource<DfpAdModel> {

        // A null adUnitValue stays null and is concatenated below as the text "null", giving a
        // path such as "/1234/null".
        val adUnit = adUnitValue?.trim()

        Logger.log(
            TAG,
            "fetching ad from DFP Server with adUnit " + adUnit + " with request " + adManagerAdRequest
        )

        val builder = AdLoader.Builder(NucleiApplication.getInstanceContext(), projectNumber + adUnit)

        // When templateNumber is null, nothing is loaded and this Observable never emits or
        // completes, so the flatMap in fetchAdsFromDfpServer never completes either.
        return Observable.create<DfpAdModel> { emitter ->
            if (templateNumber != null) {
                builder
                    .forCustomFormatAd(templateNumber,   // Custom template ID
                        { ad ->
                            Logger.log(
                                TAG,
                                "Ad response Success to aDUnit $adUnit = $ad"
                            )
                            // Each ad unit yields exactly one model, followed by completion.
                            emitter.onNext(DfpAdModel(adUnit,adSpaceId,categoryId,ad))
                            emitter.onComplete()
                        },
                        { _, _ ->
                            //No need to do anything here as we will open up deeplinks manually
                        })

                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(errorCode: LoadAdError) {
                            Logger.log(
                                TAG,
                                "Ad response Error :  ADUnit = " + adUnit + " reason=" + getErrorMessage(errorCode.code)
                            )
                            // A failure still emits a model, just without an ad, instead of an
                            // error, so one failed unit does not end the whole batch.
                            emitter.onNext(DfpAdModel(adUnit,adSpaceId,categoryId))
                            emitter.onComplete()
                        }
                    })
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            // Setting this flag allows the returned native ad to load the URI returned for the image asset.
                            .setReturnUrlsForImageAssets(true)
                            .build()
                    )

                    .build()
                    .loadAd(adManagerAdRequest.build())
            }
        }
    }

    /**
     * Does nothing when dfpAd is null, and the deep link is then not opened either. Otherwise it
     * reports the click with the ad's "creative_id" text, or an empty string if that text is
     * absent, and then opens the deep link, both on the main looper.
     */
    fun trackClick(adUnit: String?, dfpAd: NativeCustomFormatAd?,deepLink:String?) {
        Logger.log(TAG, "in trackClick to track $adUnit")
        if (dfpAd != null) {
            Logger.log(TAG, "Click tracked for $adUnit")
            val creativeId = dfpAd.getText("creative_id")
            Handler(Looper.getMainLooper()).post {
                val creativeIdString: String = creativeId?.toString() ?: ""
                dfpAd.performClick(creativeIdString)
                Logger.log(TAG, "Executing deeplink $deepLink")
                DeepLinkHandler.openDeeplink(deepLink)
            }
        }
    }

    /**
     * An impression is recorded only when an ad is present.
     */
    fun trackImpression(adUnit:String?, dfpAd: NativeCustomFormatAd?) {
        Logger.log(TAG, "in trackImpression to track $adUnit")
        if (dfpAd != null) {
            Logger.log(TAG, "Impression tracked for $adUnit")
            dfpAd.recordImpression()
        }
    }

    fun trackSmartEvent(
        adSpaceID: String, bannerPosition: Int, creativeID: String, isCacheBanner: Boolean, categoryId: String,
        event: String
    ) {
        Logger.log(
            TAG, "Smart event => adSpaceID " + adSpaceID + " : bannerPosition " + bannerPosition + " : creativeID " +
                    creativeID + " : isCacheBanner " + isCacheBanner + " : categoryID " + categoryId + " : event " + event
        )
        //Track the above data in smart report section
        val iAnalyticsBuilder = IAnalytics.Builder()
        // The four description slots carry position data as text, and isCacheBanner is stored as
        // "true" or "false".
        iAnalyticsBuilder.setDesc1(adSpaceID)
        iAnalyticsBuilder.setDesc2(bannerPosition.toString())
        iAnalyticsBuilder.setDesc3(creativeID)
        iAnalyticsBuilder.setDesc4(isCacheBanner.toString())
        iAnalyticsBuilder.setEventCategory(categoryId)
        iAnalyticsBuilder.setEventDesc(event)
        NucleiAnalyticsTracker.track(iAnalyticsBuilder, true)
    }

    /**
     * Turns Ad Manager load error codes into names for logging. No-fill is reported as
     * ERROR_CODE_AD_NOT_FOUND, and unknown codes give an empty string.
     */
    fun getErrorMessage(errorCode: Int): String {
        return when (errorCode) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_AD_NOT_FOUND"
            else -> ""
        }
    }
}
