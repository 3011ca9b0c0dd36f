package com.ralnotec.sdk.security.model;

/**
 * What encrypting a secret stored: the wrapped AES key and the ciphertext, both Base64.
 */
public class EncryptDataModel {
    public final String keyAlias;
    public final String encryptedSymKey;
    public final String encryptedData;

    public EncryptDataModel(String keyAlias, String encryptedSymKey, String encryptedData) {
        this.keyAlias = keyAlias;
        this.encryptedSymKey = encryptedSymKey;
        this.encryptedData = encryptedData;
    }
}
