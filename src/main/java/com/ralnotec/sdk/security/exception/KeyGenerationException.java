package com.ralnotec.sdk.security.exception;

/**
 * Wraps the failure of the key generation of the secret keepers.
 */
public class KeyGenerationException extends Exception {
    public KeyGenerationException(Throwable cause) {
        super(cause);
    }
}
