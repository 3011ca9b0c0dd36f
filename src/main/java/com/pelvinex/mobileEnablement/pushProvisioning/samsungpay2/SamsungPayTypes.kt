package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2

import android.os.Bundle
import com.samsung.android.sdk.samsungpay.v2.card.Card

/**
 * Pushing a card to Samsung Pay: add the card, open Samsung Pay's activation or its update page.
 */
interface SamsungPayProvisioning {
    suspend fun provisionCard(last4Pan: String?, pin: String?, panSequence: String?): CardProvisionResult

    fun startProvisioning()

    fun stopProvisioning()
}

/** One answer of the Samsung Pay SDK: its status code, message, data bundle and cards. */
data class PayResult(
    val statusCode: Int? = null,
    val message: String? = null,
    val bundle: Bundle? = null,
    val cards: List<Card>? = null,
    val card: Card? = null
)

/** The label of the card in Samsung Pay, with the status code of the card query. */
data class CardInfoResult(val label: String?, val statusCode: Int?)

/** The id of the card added to Samsung Pay, or the reason it was not added. */
data class CardProvisionResult(val cardId: String?, val message: String? = null)
