/*
 * Feeds a RecyclerView with banner cards built from DfpAdModel entries and sized from the screen
 * dimensions. updateAdapter replaces the list and resets the shared DFPPositionController. Unless
 * the controller reports one item or fewer, the adapter claims Int.MAX_VALUE items and maps each
 * position onto the list by modulo, so the carousel loops. Each entry records its impression the
 * first time it is bound. View holders receive this adapter as a DfpCallBack for click tracking.
 */
package com.ralnotec.sdk.dfp.adapter

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralnotec.sdk.R
import com.ralnotec.sdk.dfp.callback.DfpCallBack
import com.ralnotec.sdk.dfp.model.DfpAdModel
import com.ralnotec.sdk.dfp.utils.DFPPositionController
import com.ralnotec.sdk.dfp.utils.DfpApiUtil
import com.ralnotec.sdk.dfp.utils.SmartAnalyticConstants
import com.ralnotec.sdk.dfp.viewholder.DfpPosterViewHolder
import com.ralnotec.sdk.utilities.Logger

class DfpPosterAdapter(
        val context: Context,
        private val positionController: DFPPositionController,
        private val adSpaceID: String,
        val categoryId: String
) : RecyclerView.Adapter<DfpPosterViewHolder>(), DfpCallBack {

    private val logTag = "DfpPosterAdapter"
    /**
     * Filled in onCreateViewHolder from display metrics, so both are zero until the first holder
     * is created.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var ads: ArrayList<DfpAdModel?> = ArrayList()

    /**
     * Click tracking runs on every click; the smart event is sent only when the entry at position
     * is non-null.
     */
    override fun adOnClick(position: Int) {
        Logger.log(logTag, "Banner with position: $position is clicked.")
        DfpApiUtil.trackClick(
                ads[position]?.adUnit,
                ads[position]?.nativeAd,
                ads[position]?.deeplink
        )
        val isNative = ads[position]?.nativeAd == null
        ads[position]?.let {
            it.creativeID?.let { it1 ->
                DfpApiUtil.trackSmartEvent(
                        adSpaceID,
                        position,
                        it1,
                        isNative,
                        categoryId,
                        SmartAnalyticConstants.SmartEventNames.BANNER_ITEM_CLICKED
                )
            }
        }
    }

    // A single banner is shown as is; more banners scroll endlessly
    override fun getItemCount(): Int {
        return if (positionController.isTotalSizeOneOrLess)
            positionController.totalSize
        else Int.MAX_VALUE

    }

    fun updateAdapter(list_ads: List<DfpAdModel?>) {
        ads.clear()
        ads.addAll(list_ads)
        // Keeps the controller's size in step with the new list, since onBindViewHolder divides by
        // it.
        positionController.currentPosition = 0
        positionController.totalSize = list_ads.size
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: DfpPosterViewHolder, position: Int) {
        // Maps the looping position back into the list, e.g. with 3 ads position 7 binds ads[1].
        val pos: Int = position % positionController.totalSize
        // A card takes 87% of screen width and 15% of screen height, e.g. 1080x2400 pixels gives
        // 939x360 after truncation.
        val width = (screenWidth.toDouble() * 0.87)
        val height = (screenHeight.toDouble() * 0.15)
        val layoutParams = (viewHolder.cardView.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.height = height.toInt()
        layoutParams.width = width.toInt()
        // A lone card gets no side margins; looping cards get 5 pixels on the left and right.
        if (itemCount == 1) {
            layoutParams.setMargins(0, 0, 0, 0)
        } else {
            layoutParams.setMargins(5, 0, 5, 0)
        }
        viewHolder.cardView.layoutParams = layoutParams
        // If the entry is null, the URL passed is the text "null".
        viewHolder.bind(ads[pos]?.imageUrl.toString(), pos, layoutParams)

        ads[pos]?.let {
            // The flag is stored on the model, so each ad reports once even though the loop binds
            // it repeatedly; a later updateAdapter with new models starts counting again.
            if (!it.isImpressionTracked) {
                it.isImpressionTracked = true
                DfpApiUtil.trackImpression(it.adUnit, it.nativeAd)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DfpPosterViewHolder {
        // Metrics are read again for every new holder, and the cast requires the adapter's context
        // to be an Activity.
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nu_dfp_poster_item_layout, parent, false)
        return DfpPosterViewHolder(view, this)
    }
}
