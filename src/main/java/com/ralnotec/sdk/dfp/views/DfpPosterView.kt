/*
 * Shows a horizontally paged carousel of banner ads for one ad space and category, both read from
 * XML attributes. At construction it shows any unexpired ads saved in shared preferences. It then
 * asks the server for ad unit ids, reserves a slot per id in adCache and loads each ad. When that
 * load stream completes, it shows and re-caches the ads that have a native ad. A 10-second timer
 * advances the carousel while resumed, scroll-idle events keep positionController in step with the
 * screen, and clearResource stops the timer and pending loads and empties the caches.
 */
package com.ralnotec.sdk.dfp.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.torbetra.commonservice.proto.messages.AdMetadataResponse
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.ralnotec.sdk.NucleiPreferences
import com.ralnotec.sdk.R
import com.ralnotec.sdk.calendar.CalendarUtils
import com.ralnotec.sdk.dfp.adapter.DfpPosterAdapter
import com.ralnotec.sdk.dfp.model.AdsAndCacheModel
import com.ralnotec.sdk.dfp.model.DfpAdModel
import com.ralnotec.sdk.dfp.utils.DFPPositionController
import com.ralnotec.sdk.dfp.utils.DfpApiUtil
import com.ralnotec.sdk.provider.RxUtil
import com.ralnotec.sdk.provider.SDKManager
import com.ralnotec.sdk.utilities.Logger
import com.ralnotec.sdk.views.CustomLinearLayoutManager
import com.ralnotec.sdk.views.NuDotRecyclerItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class DfpPosterView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var disposables: CompositeDisposable? = CompositeDisposable()
    lateinit var adSpaceId : String
    private val preferences = NucleiPreferences.getInstance()
    private var adapter: DfpPosterAdapter? = null
    private val logTag = "DfpPosterView"
    lateinit var positionController: DFPPositionController
    private lateinit var layoutManager: CustomLinearLayoutManager
    /**
     * Keyed by ad unit id in insertion order, so ads keep the server's order however they arrive;
     * null marks a unit that is still loading or failed.
     */
    val adCache = linkedMapOf<String, DfpAdModel?>()
    /**
     * onPause clears this and onResume sets it; the refresh timer keeps ticking but only moves the
     * carousel while this is true.
     */
    var resumed = true
    lateinit var categoryId: String

    init {
        // Every lateinit field is set only on this path. Order matters: the id fetch needs
        // adSpaceId, and cached ads need the adapter from initViews; the network answer arrives
        // later on the main thread and replaces them.
        if (SDKManager.getInstance().shouldShowBanners()){
            readAttributes(attrs)
            fetchAdIds()
            initViews()
            fetchADFromSharedPreference()
        }
    }
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DfpPosterView, 0, 0)
            adSpaceId = typedArray.getString(R.styleable.DfpPosterView_adSpaceId)
                ?: resources.getString(R.string.nu_default_ad_space_id)
            // A missing attribute gives null, and toString turns it into the text "null", the same
            // value used when there are no attributes.
            categoryId = typedArray.getString(R.styleable.DfpPosterView_categoryId).toString()
        } else {
            adSpaceId = resources.getString(R.string.nu_default_ad_space_id)
            categoryId = "null"
        }
    }

    /**
     * The first tick comes 10 seconds after start; the Timed wrapper's value is never read.
     */
    private fun startAdRefresh() {
        disposables?.add(
            Observable.interval(10000L, TimeUnit.MILLISECONDS).timeInterval()
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({ onAutoScrollTick(it) }, ::onRefreshError)
        )
    }

    private fun onAutoScrollTick(it: Timed<Long?>?) {
        if (resumed) {
            // At position 0 it first jumps there without animation; then, with more than one ad,
            // it steps one forward, e.g. from 2 to 3 with a smooth scroll.
            if (positionController.currentPosition == 0){
                scrollToPosition(0)
            }
            if (!positionController.isTotalSizeOneOrLess) {
                positionController.currentPosition = positionController.currentPosition +1
                smoothScrollToPosition(positionController.currentPosition)
            }
        }
    }

    private fun onRefreshError(throwable: Throwable) {
        Logger.log(logTag, throwable.message)
    }

    private fun fetchAdIds() {
        Logger.log(
            logTag,
            "loading ads from server for adspaceID= " + adSpaceId + " category ID = " + categoryId
        )
        disposables?.add(
            DfpApiUtil.fetchAdIdsFromServer(adSpaceId, categoryId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAdUnitResponse(it) }, { onFetchIdsError(it) })
        )
    }

    private fun onFetchIdsError(throwable: Throwable) {
        Logger.log(logTag, "fetch adUnit failed from Backend $throwable")
    }

    private fun onAdUnitResponse(response: AdMetadataResponse?) {
        Logger.log(logTag, "adUnit Response $response")
        fetchAds(response)
    }

    /**
     * Cleanup all resources
     */
    fun clearResource() {
        // clear rather than dispose leaves the container able to take new subscriptions.
        RxUtil.onLifeCycleUnsubscribe(disposables)
        disposables?.clear()
        adCache.clear()
        Glide.get(context).clearMemory()
    }

    /**
     * Initialisation views and properties
     */
    private fun initViews() {
        positionController =
            DFPPositionController()
        val context = context
        adapter = DfpPosterAdapter(
            context,
            positionController,
            adSpaceId,
            categoryId
        )
        layoutManager = CustomLinearLayoutManager(context, HORIZONTAL, false)
        super.setLayoutManager(layoutManager)
        super.setAdapter(adapter)
        val snapHelper = PagerSnapHelper()
        val itemDecoration = NuDotRecyclerItemDecoration(positionController)

        snapHelper.attachToRecyclerView(this)
        addItemDecoration(itemDecoration)
        startAdRefresh()
    }

    fun onPause() {
        resumed = false
    }

    fun onResume() {
        resumed = true
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            // Keeps the auto-scroll counter on the ad the user swiped or snapped to, so the next
            // tick moves on from there.
            positionController.currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
    }

    /**
     * Load ads from Shared Preference if the cached ads have not expired
     */
    private fun fetchADFromSharedPreference() {
        val typeToken: Type =
            object : TypeToken<AdsAndCacheModel>() {}.type
        try {
            // The key is per ad space and cacheAds writes it; only an IllegalArgumentException
            // from reading it is caught here.
            val cacheResponse =
                preferences.getObject("banner_response$adSpaceId", typeToken) as AdsAndCacheModel?
            if (cacheResponse != null && !DfpApiUtil.isCacheExpired(
                    cacheResponse.cacheTime,
                    adSpaceId
                )
            ) {
                val listOfAds = cacheResponse.listOfAds
                Logger.log(logTag, "Total ad loaded from Shared Preference = " + listOfAds.size)
                showAds(listOfAds)
            }
        } catch (ex: IllegalArgumentException) {
            Logger.log(logTag, ex.message)
        }
    }

    private fun fetchAds(response: AdMetadataResponse?) {
        val adUnitIdsList = response!!.adUnitIdsList
        // Slots are reserved before loading: with ids A, B, C and B loading before A, the carousel
        // still shows A then B, and C, left null, is skipped.
        putPlaceholders(adUnitIdsList,adCache)
        // Each loaded model goes into its slot, and only completion shows and caches the set; an
        // error ends the stream without onAllAdsLoaded, so nothing from this fetch is shown.
        disposables?.add(
            DfpApiUtil.fetchAdsFromDfpServer(response, adSpaceId,categoryId)
                .subscribe(
                    { onAdLoaded(it as DfpAdModel) },
                    { throwable: Throwable -> onAdLoadError(throwable) }) { onAllAdsLoaded() }
        )
    }

    private fun onAdLoaded(dfpAdModel: DfpAdModel) {
        // Ads without a native ad are dropped; an ad with no unit id is stored under an empty key,
        // after the reserved slots.
        if (dfpAdModel.nativeAd != null) run { adCache[dfpAdModel.adUnit ?: ""] = dfpAdModel }
    }

    private fun onAdLoadError(throwable: Throwable) {
        Logger.log(logTag, "failed to load Ad $throwable")
    }

    private fun onAllAdsLoaded() {
        collectLoadedAds(adCache)
    }

    private fun collectLoadedAds(listOfAdResponse: LinkedHashMap<String, DfpAdModel?>) {
        val listAds = ArrayList<DfpAdModel>()
        for (adResponse in listOfAdResponse.values) {
            if (adResponse != null && adResponse.nativeAd != null) listAds.add(adResponse)
        }
        showAds(listAds)
        Logger.log(logTag, "Total Ad fetched from server = " + listAds.size)
        cacheAds(listAds)
    }

    private fun showAds(listAds: Collection<DfpAdModel>?) {
        if (listAds.isNullOrEmpty()) {
            visibility = GONE

        } else {
            // Clears each ad's impression flag, then gives the adapter a copy of the list.
            listAds.forEach { dfpAdModel: DfpAdModel? -> dfpAdModel?.isImpressionTracked = false }
            visibility = VISIBLE
            adapter?.updateAdapter(listAds.toList())
        }
    }

    /** pre fill Ad cache, reserving a position for each ad unit  */
    private fun putPlaceholders(
        response: List<String>,
        listOfAdResponse: LinkedHashMap<String, DfpAdModel?>
    ) {
        for (adUnit in response) {
            // An id already present keeps its position, but its loaded ad is reset to null.
            listOfAdResponse[adUnit] = null
        }
    }

    /** cache ads in shared preferences for one day  */
    private fun cacheAds(listOfAdResponse: List<DfpAdModel>) {
        // Expiry is now plus 24 hours in milliseconds; DfpApiUtil.isCacheExpired decides, when the
        // ads are read back, whether they are still used.
        val endTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
        Logger.log(
            logTag, "Storing Banners cache time of " + CalendarUtils.getDateFromMilli(endTime) +
                    " for categoryID " + adSpaceId
        )
        val model = AdsAndCacheModel(listOfAdResponse, endTime)
        preferences.putObject("banner_response$adSpaceId", model)
    }
}
