/*
 * Wraps one subject's key bundle and access token so callers can encrypt and decrypt JWE payloads
 * and fill authenticated messages. Payloads in both directions use the payload key, while
 * encryptDirect uses the identity key through the direct JWE helper. The token is the only mutable
 * state: updateToken replaces it, and addAuthParameters reads whatever was set last.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.displayCard.jose.JoseTokenHelper
import com.pelvinex.mobileEnablement.dms.model.AuthenticatedMessage
import com.pelvinex.mobileFoundation.dataProvider.Logger

class CryptoSession(
    val cryptoKeys: KeyBundle,
    private val subjectId: String,
    private val appInstanceId: String,
    private var token: Token?
) : KeyManager {

    override fun updateToken(token: Token?) {
        // Null is accepted, and later addAuthParameters calls then set a null access token.
        this.token = token
    }

    /**
     * get token
     */
    override fun currentToken(): Token? {
        return token
    }

    /**
     * The subject id serves as the key id.
     */
    override fun keyId(): String = subjectId

    /**
     * Encrypt payload as JWE
     */
    override fun encrypt(json: String): String {
        val jwe: String
        jwe = cryptoKeys.getPayloadKey().let { JoseTokenHelper.encryptJwe(json, it) }
        Logger.log("Encrypted  Payload JWE is ::" + jwe)
        return jwe
    }

    /**
     * Decrypt payload as JWE
     */
    override fun decrypt(json: String): String {
        val jwe: String
        jwe = cryptoKeys.getPayloadKey().let { JoseTokenHelper.decryptJwe(json, it) }
        Logger.log("Plain Text  Payload  is ::" + json)
        return jwe
    }

    /**
     * Encrypt payload as JWE with the identity key
     */
    override fun encryptDirect(json: String): String {
        val jwe: String
        // Unlike encrypt and decrypt, this uses the identity key.
        jwe = cryptoKeys.getIdentityKey().let { JoseTokenHelper.encryptJweDirect(json, it) }
        Logger.log("Encrypted  Payload JWE is ::" + jwe)

        return jwe
    }

    /**
     * Add parameters for authenticated channel
     */
    override fun addAuthParameters(builder: AuthenticatedMessage.Builder) {
        // The access token comes from the current token's value, and the remaining fields come
        // from the constructor arguments and the key bundle.
        val t = currentToken()
        builder
                .setAccessToken(t?.value)
                .setSubjectId(subjectId)
                .setAuthenticityKey(cryptoKeys.getAuthenticityKey())
                .setAppInstanceId(appInstanceId)
    }

}
