package com.pelvinex.mobileEnablement.dms.security

import com.nimbusds.jose.JWSHeader
import com.pelvinex.mobileEnablement.dms.model.DmsAuthData

import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey

interface CryptoProvider : KeyPairProvider {
    /**
     * Derives the shared secret between the provided private and public key
     */
    @Throws(CryptoException::class)
    fun deriveSharedSecret(
        privateKey: PrivateKey,
        recipientPublicKey: PublicKey
    ): ByteArray

    /**
     * Loads the key pair from its encoded public key (X.509) and private key (PKCS#8)
     */
    @Throws(CryptoException::class)
    fun deriveKeyPair(
        salt: ByteArray,
        sharedInfo: ByteArray
    ): KeyPair

    /**
     * Creates a key bundle
     *
     * @param source The seed material.
     * @param sequence The sequence.
     *
     * @return The key bundle.
     */
    @Throws(CryptoException::class)
    fun createKeyBundle(
        source: ByteArray,
        sequence: String
    ): KeyBundle

    /**
     * Verifies the authentication data contained in the [DmsAuthData]
     */
    @Throws(CryptoException::class)
    fun verifyAuthData(
        authData: DmsAuthData,
        authString: String,
        rawPublicKey: ByteArray,
        keyPair: KeyPair
    ): Boolean

    /**
     * Signs the provided string
     */
    @Throws(CryptoException::class)
    fun signString(
        keyPair: KeyPair,
        messageString: String,
        ms: String
    ): String

    // The enrollment calls these members under the names below
    fun generateKeyPair(): KeyPair = getSigningKeyPair()

    fun generateEphemeralKeyPair(): KeyPair = encryptionKeyPair

    fun loadKeyPair(publicKeyBytes: ByteArray, privateKeyBytes: ByteArray): KeyPair =
        deriveKeyPair(publicKeyBytes, privateKeyBytes)

    fun signJws(keyPair: KeyPair, header: JWSHeader, payload: String): String =
        signString(keyPair, payload, header.keyID)

    fun deriveSessionKeys(sharedSecret: ByteArray, appInstanceId: String): KeyBundle =
        createKeyBundle(sharedSecret, appInstanceId)

    fun verifyMacTag(authData: DmsAuthData, appInstanceId: String, key: ByteArray, keyPair: KeyPair): Boolean =
        verifyAuthData(authData, appInstanceId, key, keyPair)

    companion object Holder {

        private val INSTANCE: CryptoProvider = DefaultCryptoProvider()

        /**
         * Returns the [CryptoProvider] implementation
         */
        val provider: CryptoProvider
            get() = INSTANCE

        fun getInstance(): CryptoProvider = provider
    }
}
