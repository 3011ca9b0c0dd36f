package com.pelvinex.mobileEnablement.tlcmFeature.model

/** An error of the token lifecycle feature. */
data class VTLError(
    val code: String,
    val description: String,
    val type: VTLErrorType,
    val correlationId: String
)

/** The signed nonce of a successful initialisation. */
data class VTLInitResponse(val signedNonce: String)

/** Card data that narrows a token list. */
data class VTLTokenMetaData(
    val clientWalletAccountId: String?,
    val tokenLast4: String?
)

/** Lists the tokens of the card in the encrypted payload. */
data class VTLListTokenDetailsRequest(
    val encPayload: String,
    val tokenMetaData: VTLTokenMetaData? = null
)

/** Changes the status of a token. */
data class VTLUpdateTokenStatusRequest(
    val tokenReferenceId: String,
    val tokenRequestorId: String,
    val operationType: Int,
    val operationReason: Int,
    val encPayload: String
)

/** A token of the card. */
data class VTLTokenDetails(
    val tokenRequestorId: String?,
    val tokenRequestorName: String?,
    val tokenReferenceId: String?,
    val tokenType: String?,
    val tokenStatus: String?
)

class VTLTokenDetailsResponse : ArrayList<VTLTokenDetails>()

/** JSON error body of the token lifecycle service. */
data class APIErrorDetail(val reason: String?)
