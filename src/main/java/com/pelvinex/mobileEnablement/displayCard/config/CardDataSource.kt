package com.pelvinex.mobileEnablement.displayCard.config

import android.os.Build
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder

interface CardDataSource {

    /**
     * getToken returns the token.
     *
     * @return String token.
     */
    fun getToken(): String?

    /**
     * getClientId returns the client id.
     *
     * @return String clientId
     */
    fun getClientId(): String?

    /**
     * getKeyId returns the keyId.
     *
     * @return String keyId.
     */
    fun getKeyId(): String?

    /**
     * getSecret returns the secret.
     *
     * @return Secret.
     */
    fun getSecret(): String?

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
     * getManufacturer returns a String that identifies the manufacturer of the device.
     *
     * @return Build.MANUFACTURER by default.
     */
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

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
     * getCryptoKeyId returns the id of the crypto key.
     *
     * By default, the key id of the crypto client configured for the current session is returned.
     */
    @Throws(Exception::class)
    fun getCryptoKeyId(): String {
        return CryptoClientRegistry.getClient(SessionDataHolder.environmentConfiguration.cryptoClientId).getKeyId()
    }

    /**
     * Returns true when client id, token, key id and secret are all present.
     */
    fun isPopulated(): Boolean = when {
        getClientId().isNullOrEmpty() -> false
        getToken().isNullOrEmpty() -> false
        getKeyId().isNullOrEmpty() -> false
        getSecret().isNullOrEmpty() -> false
        else -> true
    }
}
