package com.pelvinex.mobileEnablement.visaSubscriptionSDK

import android.app.Activity

/**
 * VisaSubscriptionSDKInterface Card-on-file operations; results go to the [VisaSubscriptionSDKListener]
 * given to [VisaSubscriptionSDKInterfaceFactory].
 */
interface VisaSubscriptionSDKInterface {

    fun initialize()

    fun showMerchantsAndPays(activity: Activity, request: VisaShowMerchantsAndPaysRequest)
}
