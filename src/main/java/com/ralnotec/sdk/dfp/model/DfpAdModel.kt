/*
 * Holds one banner ad, taking its image URL, deeplink and creative id from the optional
 * custom-format ad when the object is built. With no ad, those fields hold the text "null". Gson
 * skips the @Transient ad. Only isImpressionTracked changes afterwards.
 */
package com.ralnotec.sdk.dfp.model

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

@Parcel
class DfpAdModel(
        val adUnit: String?,
        val adSpaceId: String,
        val categoryId: String,
        @Transient val nativeAd: NativeCustomFormatAd? = null
) {
    @SerializedName("imageUrl")
    val imageUrl: String = (nativeAd?.getImage("image")?.uri).toString()

    @SerializedName("deeplink")
    val deeplink: String = (nativeAd?.getText("deeplink")).toString()

    @SerializedName("creativeID")
    val creativeID: String = (nativeAd?.getText("creative_id")).toString()

    @SerializedName("adUnitId")
    val adUnitID: String? = adUnit

    @SerializedName("isImpressionTracked")
    var isImpressionTracked: Boolean = false
}
