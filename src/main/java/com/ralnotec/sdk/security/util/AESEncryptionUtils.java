package com.ralnotec.sdk.security.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for the secret keepers. A message is stored as Base64 of a fresh 12-byte IV followed by
 * the ciphertext and its tag; a wrong key or a changed message fails to decrypt.
 */
public final class AESEncryptionUtils {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    private AESEncryptionUtils() {
    }

    public static String encrypt(byte[] key, String message) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
        return FormatConverter.toStringBase64(out);
    }

    /** The key as Base64 text. */
    public static String encrypt(String keyBase64, String message) throws GeneralSecurityException {
        return encrypt(FormatConverter.toBytes(keyBase64), message);
    }

    public static String decrypt(byte[] key, String encryptedBase64) throws GeneralSecurityException {
        byte[] in = FormatConverter.toBytes(encryptedBase64);
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("message too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(TAG_LENGTH_BITS, Arrays.copyOfRange(in, 0, IV_LENGTH)));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** The key as Base64 text. */
    public static String decrypt(String keyBase64, String encryptedBase64) throws GeneralSecurityException {
        return decrypt(FormatConverter.toBytes(keyBase64), encryptedBase64);
    }
}
