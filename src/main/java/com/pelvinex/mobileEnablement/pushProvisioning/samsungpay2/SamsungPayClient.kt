/*
 * Turns the Samsung Pay SDK's callback calls into suspend functions. Each call builds a fresh SDK
 * object through the provider and resumes the coroutine from whichever success or failure callback
 * fires, wrapped in a PayResult. A status-type success keeps the SDK's code and bundle. A failure
 * carries the error code as both status and message and has no bundle. SamsungPayStatus reads the
 * wallet, user and device ids out of such a bundle, and it treats a result without a bundle as an
 * error. Activation and the update page are started without waiting for an answer.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2

import android.content.Context
import android.os.Bundle
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.SamsungPayProvider
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Talks to Samsung Pay through its SDK: status, wallet info, cards, adding a card, activation and
 * update pages. Each SDK callback becomes a [PayResult].
 */
class SamsungPayClient(private val provider: SamsungPayProvider) {

    /**
     * Shared by the status and wallet-info queries. A suspendCoroutine continuation may be resumed
     * only once, so the SDK must call exactly one of these two methods, once.
     */
    private fun statusListener(resume: (PayResult) -> Unit) = object : StatusListener {
        // The bundle is kept whatever the status says, so a caller must check statusCode itself
        // before reading ids.
        override fun onSuccess(status: Int, bundle: Bundle) = resume(PayResult(status, null, bundle))

        // Without a bundle, SamsungPayStatus.errorCode returns this code. For example, errorCode
        // -1 gives PayResult(-1, "-1", null).
        override fun onFail(errorCode: Int, bundle: Bundle) = resume(PayResult(errorCode, "$errorCode"))
    }

    suspend fun checkSamsungPayStatus(context: Context): PayResult = suspendCoroutine { continuation ->
        provider.createSamsungPay(context).getSamsungPayStatus(statusListener { continuation.resume(it) })
    }

    suspend fun fetchWalletInfo(context: Context): PayResult = suspendCoroutine { continuation ->
        provider.createSamsungPay(context).getWalletInfo(listOf("walletDMId", "walletUserId", "deviceId"), statusListener { continuation.resume(it) })
    }

    suspend fun fetchAllCards(context: Context): PayResult = suspendCoroutine { continuation ->
        provider.createCardManager(context).getAllCards(Bundle(), object : GetCardListener {
            // The card listener reports no status, so SPAY_READY is stored as the code of a
            // successful query.
            override fun onSuccess(cards: List<Card>) = continuation.resume(PayResult(SpaySdk.SPAY_READY, cards = cards))

            override fun onFail(errorCode: Int, bundle: Bundle) = continuation.resume(PayResult(errorCode, "$errorCode"))
        })
    }

    suspend fun addCard(last4Pan: String?, pin: String?, panSequence: String?, context: Context): PayResult =
        suspendCoroutine { continuation ->
            val info = AddCardInfo(provider.getCardTypeCode(""), provider.getNetworkCode(""), Bundle())
            provider.createCardManager(context).addCard(info, object : AddCardListener {
                // On success the added card is kept in card, and message stays null.
                override fun onSuccess(status: Int, card: Card) = continuation.resume(PayResult(status, card = card))

                override fun onFail(errorCode: Int, bundle: Bundle) = continuation.resume(PayResult(errorCode, "$errorCode"))
            })
        }

    /**
     * The activation outcome is not reported back, and the call does not suspend.
     */
    fun activate(context: Context) {
        provider.createSamsungPay(context).activateSamsungPay()
    }

    fun openUpdatePage(context: Context) {
        provider.createSamsungPay(context).goToUpdatePage()
    }
}

/** The wallet, user and device ids that Samsung Pay reports for a push, or its error code. */
class SamsungPayStatus(val result: PayResult) {
    fun walletId(): String? = result.bundle?.getString(WALLET_DM_ID)

    fun userId(): String? = result.bundle?.getString(WALLET_USER_ID)

    fun deviceId(): String? = result.bundle?.getString(DEVICE_ID)

    /**
     * Non-null only for a result without a bundle, which the status listener's onFail produces. A
     * success returns null here even when its statusCode is not ready.
     */
    fun errorCode(): Int? = if (result.bundle == null) result.statusCode else null

    private companion object {
        const val WALLET_DM_ID = "walletDMId"
        const val WALLET_USER_ID = "walletUserId"
        const val DEVICE_ID = "deviceId"
    }
}
