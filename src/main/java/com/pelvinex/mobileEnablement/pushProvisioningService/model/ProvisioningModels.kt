package com.pelvinex.mobileEnablement.pushProvisioningService.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Request and response models of the push provisioning service.
 */
class ProvisioningModels {

    /** Provisioning status of a push provisioning request, as the service answers it. */
    data class ProvisionRequestModel(
        val provisionId: String?,
        val status: String?
    )

    /** What the confirmation of a push reports. */
    enum class ActionType {
        SDK_PUSH_GOOGLE_COMPLETE,
        SDK_PUSH_GOOGLE_FAIL,
        SDK_PUSH_SAMSUNG_COMPLETE,
        SDK_PUSH_SAMSUNG_FAIL,
        SDK_PUSH_VCEH_COMPLETE,
        SDK_PUSH_VCEH_FAIL
    }

    enum class CardBrand { VISA, MASTER_CARD }

    enum class CardNetwork { VISA, MASTER_CARD }

    enum class CardType { CREDIT, DEBIT, PREPAID }

    /** Wallet families the card can be pushed to. */
    enum class WalletChannel { GOOGLE, SAMSUNG, VCEH }

    /** How a wallet takes the card; [category] is the wallet category the service names. */
    enum class ProvisionFlowType(val category: String) {
        WALLET_CATEGORY_PAYS("PAYS"),
        WALLET_CATEGORY_SYNC_FLOW("SYNC"),
        WALLET_CATEGORY_ASYNC_FLOW("ASYNC"),
        DEFAULT_CATEGORY("DEFAULT")
    }

    /** A wallet of the device, as the wallet list request names it (the request's wallet items). */
    data class CardInfo(
        val channel: String,
        val walletId: String?,
        val deviceId: String?
    )

    /** The Samsung Pay service of the issuer. */
    data class CardInfo2(
        val samsungPayServiceId: String?,
        val samsungPayTspIssuerName: String?
    )

    data class ClientDeviceId(val id: String?)

    /** Confirms the end of a push to the service. */
    data class ConfirmRequest(
        val clientDeviceId: ClientDeviceId? = null,
        val opcKey: String? = null,
        val actionType: String,
        val deviceName: String?,
        val payload: String?
    )

    data class ConfirmResult(val status: String?)

    /** Asks for the wallet's push data of the card. */
    data class EncryptRequest(
        val encPayload: String,
        val walletId: String?,
        val userId: String?,
        val appId: String?
    )

    /** The wallet's push data of the card (Base64) with the card's type and brand. */
    data class TokenResponse(
        val token: String?,
        val cardType: String?,
        val cardBrand: String?
    )

    /** Asks the service for the provisioning page of a wallet. */
    data class RequestPayload(
        val payload: String,
        val walletName: String?,
        val eventType: String?,
        val flowType: String?
    )

    data class RequestResult(
        val provisionId: String?,
        val provisionUrl: String?,
        val opaquePaymentCard: String? = null
    )

    /** The card being pushed: its brand, last digits and encrypted payload. */
    data class ProvisionPayload(
        val cardBrand: CardBrand,
        val last4digits: String,
        val encPayload: String
    ) : Parcelable {
        // Written by hand: the parcelize compiler plugin does not run in this build.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cardBrand.name)
            parcel.writeString(last4digits)
            parcel.writeString(encPayload)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ProvisionPayload> {
            override fun createFromParcel(parcel: Parcel): ProvisionPayload = ProvisionPayload(
                CardBrand.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ProvisionPayload?> = arrayOfNulls(size)
        }
    }

    /**
     * A wallet as the service lists it for the card (channel, status, token requestor, category
     * and logo), and what the device's wallets report about the card.
     */
    class WalletInfo {
        var channel: String? = null
        var status: String = ""
        var tokenRequestor: String = ""
        var category: String = ""
        var tokenRequestorLogo: String? = null
        var samsungPayServiceId: String? = null
        var samsungPayTspIssuerName: String? = null
    }

    data class WalletRequest(
        val clientId: String,
        val walletInfoList: List<CardInfo>
    )

    data class WalletListResponse(
        val wallets: List<WalletInfo>
    )

    data class EnrollmentRequest(
        val cardBrand: CardBrand,
        val last4: String,
        val displayName: String?
    )
}
