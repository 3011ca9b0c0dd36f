package com.pelvinex.mobileEnablement.displayCard.config

import android.os.Build
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder

interface CardDataSource {

    /**
     * token returns the token.
     *
     * @return String token.
     */
    val token: String?

    /**
     * clientId returns the client id.
     *
     * @return String clientId
     */
    val clientId: String?

    /**
     * keyId returns the keyId.
     *
     * @return String keyId.
     */
    val keyId: String?

    /**
     * secret returns the secret.
     *
     * @return Secret.
     */
    val secret: String?

    /**
     * reset all user related card data.
     */
    fun reset()

    /**
     * clear all data.
     */
    fun clear()

    /**
     * getCryptoKey returns the crypto key.
     *
     * By default, the key of the crypto client configured for the current session is returned.
     *
     * @return the crypto key.
     */
    @Throws(Exception::class)
    fun getCryptoKey(): Token {
        return CryptoClientRegistry.getClient(SessionDataHolder.environmentConfiguration.cryptoClientId).getCryptoKey()
    }

    /**
     * host returns a String that identifies the manufacturer of the device.
     *
     * @return Build.MANUFACTURER by default.
     */
    val host: String
        get() = Build.MANUFACTURER

    /**
     * getExpiryTime returns how long the encryption key is valid.
     *
     * By default, the value of the crypto client configured for the current session is returned.
     *
     * @return - expiration time.
     */
    @Throws(Exception::class)
    fun getExpiryTime(): Long {
        return CryptoClientRegistry.getClient(SessionDataHolder.environmentConfiguration.cryptoClientId).getExpiryTime()
    }

    /**
     * getCardId returns the id of the crypto key.
     *
     * By default, the key id of the crypto client configured for the current session is returned.
     */
    @Throws(Exception::class)
    fun getCardId(): String {
        return CryptoClientRegistry.getClient(SessionDataHolder.environmentConfiguration.cryptoClientId).getKeyId()
    }

    /**
     * Returns true when client id, token, key id and secret are all present.
     */
    val isEnrolled: Boolean
        get() = when {
            clientId.isNullOrEmpty() -> false
            token.isNullOrEmpty() -> false
            keyId.isNullOrEmpty() -> false
            secret.isNullOrEmpty() -> false
            else -> true
        }
}
