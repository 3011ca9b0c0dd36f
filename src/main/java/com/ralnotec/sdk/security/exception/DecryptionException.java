package com.ralnotec.sdk.security.exception;

/**
 * Wraps the failure of the decryption of the secret keepers.
 */
public class DecryptionException extends Exception {
    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
