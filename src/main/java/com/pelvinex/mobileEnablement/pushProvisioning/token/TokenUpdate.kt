package com.pelvinex.mobileEnablement.pushProvisioning.token

/**
 * What Google Pay answered to a wallet query: the wallet id, a cancel by the user, or an error message.
 */
sealed class TokenUpdate {
    data class SuccessResult(val walletId: String) : TokenUpdate()

    object Cancelled : TokenUpdate()

    data class ErrorResult(val message: String) : TokenUpdate()
}
