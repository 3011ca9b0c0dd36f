package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import android.content.Context
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.card.CardManager

/**
 * Access to Samsung Pay for push provisioning: the issuer's Samsung Pay service, the SDK clients
 * and the codes Samsung Pay uses for card types and networks.
 */
interface SamsungPayProvider {
    fun storeCardInfo(cardInfo: ProvisioningModels.CardInfo2)

    fun getCardInfo(): ProvisioningModels.CardInfo2

    fun getAppVersion2(): String

    fun getCardTypeCode(cardType: String): String

    fun getNetworkCode(network: String): String

    fun createSamsungPay(context: Context): SamsungPay

    fun createCardManager(context: Context): CardManager

    fun getStoredValue(): String

    fun storeValue(value: String)
}
