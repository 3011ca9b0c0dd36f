/*
 * Checks the byte layout used for key derivation and the key bundle cut from the derived output.
 * LengthPrefixedBuffer writes each part after a fixed-width length. KeyBundle accepts exactly 160
 * bytes and exposes five consecutive 32-byte keys. Its text form must not show the key bytes.
 */
package com.pelvinex.mobileEnablement.dms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.pelvinex.mobileEnablement.dms.security.KeyBundle;
import com.pelvinex.mobileEnablement.dms.security.LengthPrefixedBuffer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device-security key material: the derivation input's length-prefixed layout and the five keys cut from the output. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityKeysTest {

    @Test
    public void prefixesEachPartWithItsLength() {
        // 4 is the width of each length prefix in bytes. Each part is written as its length, most
        // significant byte first, followed by its bytes.
        byte[] joined = new LengthPrefixedBuffer(4, new byte[] {7, 8}, new byte[] {9}).toByteArray();
        // The two-byte part becomes 0,0,0,2,7,8 and the one-byte part becomes 0,0,0,1,9, for 11
        // bytes in all.
        assertArrayEquals(new byte[] {0, 0, 0, 2, 7, 8, 0, 0, 0, 1, 9}, joined);
    }

    @Test
    public void cutsFiveKeysOf32BytesAndRejectsOtherLengths() {
        byte[] material = new byte[160];
        for (int i = 0; i < material.length; i++) material[i] = (byte) i;
        KeyBundle keys = new KeyBundle(material);
        assertArrayEquals(Arrays.copyOfRange(material, 0, 32), keys.getPayloadKey());
        assertArrayEquals(Arrays.copyOfRange(material, 32, 64), keys.getAuthenticityKey());
        assertArrayEquals(Arrays.copyOfRange(material, 64, 96), keys.getFieldKey());
        assertArrayEquals(Arrays.copyOfRange(material, 96, 128), keys.getIdentityKey());
        assertArrayEquals(Arrays.copyOfRange(material, 128, 160), keys.getReserveKey());
        // 128 bytes, four keys' worth, is rejected rather than padded.
        assertThrows(Exception.class, () -> new KeyBundle(new byte[128]));
    }

    @Test
    public void textOfTheBundleLeavesOutTheKeys() {
        byte[] material = new byte[160];
        // Filling with 0xab means any lowercase hex dump of a key would contain "abab", so the
        // check rules that text out.
        Arrays.fill(material, (byte) 0xab);
        assertFalse(new KeyBundle(material).toString().contains("abab"));
    }
}
