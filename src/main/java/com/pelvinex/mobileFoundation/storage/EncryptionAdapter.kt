package com.pelvinex.mobileFoundation.storage

/** Encrypts the keys and values that an encrypted storage writes, and decrypts what it reads. */
interface EncryptionAdapter {
    fun encrypt(value: String): String
    fun decrypt(value: String): String
}
