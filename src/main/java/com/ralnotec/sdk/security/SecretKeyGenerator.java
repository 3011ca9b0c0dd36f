package com.ralnotec.sdk.security;

import com.ralnotec.sdk.security.exception.KeyGenerationException;
import com.ralnotec.sdk.security.util.FormatConverter;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Makes fresh 256-bit AES keys for the secret keepers.
 */
public class SecretKeyGenerator {

    private static final int KEY_SIZE_BITS = 256;

    public SecretKey getSecretKey() throws KeyGenerationException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(KEY_SIZE_BITS, new SecureRandom());
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new KeyGenerationException(e);
        }
    }

    public String getSecretKeyStringBase64() throws KeyGenerationException {
        return FormatConverter.toStringBase64(getSecretKey().getEncoded());
    }
}
