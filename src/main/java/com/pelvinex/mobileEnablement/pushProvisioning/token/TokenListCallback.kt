package com.pelvinex.mobileEnablement.pushProvisioning.token

import com.google.android.gms.tapandpay.issuer.TokenInfo

/**
 * Receives the tokens that Google Pay lists, or that the list could not be read.
 */
interface TokenListCallback {
    fun onTokensLoaded(tokens: List<TokenInfo>?)

    fun onTokensFailed()
}
