package com.ralnotec.sdk.security.exception;

/**
 * Wraps the failure of the encryption of the secret keepers.
 */
public class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
        super(cause);
    }
}
