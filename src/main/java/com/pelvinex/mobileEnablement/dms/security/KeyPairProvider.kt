package com.pelvinex.mobileEnablement.dms.security

import java.security.KeyPair

interface KeyPairProvider {

    companion object

    /**
     * Get a keypair to use for signing
     */
    fun getSigningKeyPair(): KeyPair

    /**
     * Get a keypair to use for encryption
     */
    val encryptionKeyPair: KeyPair
}
