package com.ralnotec.sdk.security.model;

/**
 * A secret read back: its alias and the plain text ("" when nothing is stored).
 */
public class DecryptDataModel {
    public final String keyAlias;
    public final String decryptedData;

    public DecryptDataModel(String keyAlias, String decryptedData) {
        this.keyAlias = keyAlias;
        this.decryptedData = decryptedData;
    }
}
