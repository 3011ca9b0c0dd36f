package com.pelvinex.mobileEnablement.pushProvisioning.model

import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest

/** Lists the tokens of a card in a wallet. */
data class TokenRequest(
    val walletId: String,
    val metaData: MetaData? = null
) : ProvisionRequest {
    data class MetaData(val cardLast4: String?, val dateTimeOffset: String?)
}

/** Changes the status of a token. */
data class TokenStatusUpdateRequest(
    val tokenReferenceId: String,
    val requestorId: String,
    val statusCode: Int,
    val reasonCode: Int,
    val reasonName: String
) : ProvisionRequest

/** A token of the card, as the token lifecycle feature lists it. */
data class TokenDetails(
    val tokenRequestorId: String?,
    val tokenRequestorName: String?,
    val tokenId: String?,
    val tokenType: String?,
    val tokenStatus: String?
)

class TokenDetailsList : ArrayList<TokenDetails>()
