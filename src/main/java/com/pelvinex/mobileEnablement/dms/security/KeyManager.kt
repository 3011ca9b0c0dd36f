package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.dms.model.AuthenticatedMessage

/**
 * The keys of an authenticated session ([CryptoSession]): its token, the JWE encryption of
 * payloads and the parameters of the authenticated channel.
 */
interface KeyManager {

    fun updateToken(token: Token?)

    fun currentToken(): Token?

    fun encrypt(json: String): String

    fun decrypt(json: String): String

    fun encryptDirect(json: String): String

    fun addAuthParameters(builder: AuthenticatedMessage.Builder)

    /**
     * The id the session's keys are known under: the device subject
     */
    fun keyId(): String
}
