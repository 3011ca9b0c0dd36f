/*
 * Tests AESEncryptionUtils with keys from SecretKeyGenerator. A generated key is 32 bytes, and a
 * secret encrypted twice gives two different stored strings. Only the same key reads the secret
 * back. A different key, a changed byte or a too-short input each make decrypt throw
 * GeneralSecurityException.
 */
package com.ralnotec.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnotec.sdk.security.util.AESEncryptionUtils;
import com.ralnotec.sdk.security.util.FormatConverter;

import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The encryption the secret keepers store secrets with: only the right key reads a secret back. */
@RunWith(RobolectricTestRunner.class)
public class SecretEncryptionTest {

    @Test
    public void secretReadsBackWithItsKeyOnly() throws Exception {
        String key = new SecretKeyGenerator().getSecretKeyStringBase64();
        // A Base64 key string must decode to 32 bytes, which is a 256-bit AES key.
        assertEquals(32, FormatConverter.toBytes(key).length);

        String stored = AESEncryptionUtils.encrypt(key, "Bearer eyJ.token");
        // If the stored form were the same each time, equal secrets would show up as equal stored
        // strings.
        assertNotEquals("the same secret is stored differently each time",
                stored, AESEncryptionUtils.encrypt(key, "Bearer eyJ.token"));
        assertEquals("Bearer eyJ.token", AESEncryptionUtils.decrypt(key, stored));

        try {
            // A second, freshly generated key is used.
            AESEncryptionUtils.decrypt(new SecretKeyGenerator().getSecretKeyStringBase64(), stored);
            fail("another key must not read the secret");
        } catch (GeneralSecurityException expected) {
            // authentication tag does not match
        }
    }

    @Test
    public void changedOrTruncatedSecretIsRefused() throws Exception {
        // This uses the raw-byte overloads of encrypt and decrypt instead of the Base64 key
        // string.
        byte[] key = new SecretKeyGenerator().getSecretKey().getEncoded();
        byte[] stored = FormatConverter.toBytes(AESEncryptionUtils.encrypt(key, "4111111111111111"));
        // Flipping the lowest bit of the last stored byte changes the data by one bit.
        stored[stored.length - 1] ^= 1;
        // Both the one-bit change and a bare four-byte input have to be refused with
        // GeneralSecurityException.
        for (String broken : new String[]{FormatConverter.toStringBase64(stored), FormatConverter.toStringBase64(new byte[4])}) {
            try {
                AESEncryptionUtils.decrypt(key, broken);
                fail("a changed secret must be refused");
            } catch (GeneralSecurityException expected) {
                assertTrue(true);
            }
        }
    }
}
