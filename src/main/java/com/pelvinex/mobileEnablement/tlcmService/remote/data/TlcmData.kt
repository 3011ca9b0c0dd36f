package com.pelvinex.mobileEnablement.tlcmService.remote.data

/** Card data that narrows the token list request. */
data class TokenMetaData(
    val clientWalletAccountId: String?,
    val tokenLast4: String?
)

/** Body of the token list request. */
data class ListTokensRequest(
    val encPayload: String,
    val tokenMetaData: TokenMetaData?
)

/** A token in the token list response. */
data class ListToken(
    val tokenRequestorId: String?,
    val tokenRequestorName: String?,
    val tokenReferenceId: String?,
    val tokenType: String?,
    val tokenStatus: String?
)

class ListTokenResponse : ArrayList<ListToken>()

/** Body of the token lifecycle (status change) request. */
data class ApplyTokenLifeCycleRequest(
    val tokenRequestorId: String,
    val tokenReferenceId: String,
    val operationType: String,
    val operationReason: String,
    val encPayload: String
)
