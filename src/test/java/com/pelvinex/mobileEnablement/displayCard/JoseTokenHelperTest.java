/*
 * Exercises the JOSE helper end to end. It signs a payload with a freshly generated P-256 key and
 * checks the signature with the library's ECDSA verifier. It then derives key material and uses
 * its first 32 bytes to round-trip bodies through both encryption methods. Signature checks go
 * through the library's parser and verifier, while decryption goes through the helper's own
 * decryptJwe.
 */
package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.pelvinex.mobileEnablement.displayCard.jose.JoseTokenHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The enrolment and authentication crypto steps: the device key's signature, the session-key derivation and the encrypted bodies. */
@RunWith(RobolectricTestRunner.class)
public class JoseTokenHelperTest {

    @Test
    public void signsWithTheDeviceKeyAndEncryptsBodiesWithDerivedKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // secp256r1 is the P-256 curve. The cast to ECPublicKey below depends on this being an EC
        // key pair.
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keys = generator.generateKeyPair();

        JWSObject jws = JWSObject.parse(JoseTokenHelper.INSTANCE.signEcdsaJws(keys, "{\"a\":1}", "key-1"));
        // The third argument to signEcdsaJws becomes the kid field in the JWS header.
        assertEquals("key-1", jws.getHeader().getKeyID());
        assertTrue(jws.verify(new ECDSAVerifier((ECPublicKey) keys.getPublic())));

        byte[] material = JoseTokenHelper.INSTANCE.deriveAesKey(new byte[32], "info".getBytes());
        // 160 bytes is five 32-byte keys, the layout that KeyBundle cuts apart.
        assertEquals(160, material.length);
        // Bytes 0 to 32 are the slice that KeyBundle names the payload key.
        byte[] payloadKey = java.util.Arrays.copyOfRange(material, 0, 32);
        String jwe = JoseTokenHelper.INSTANCE.encryptJwe("{\"pan\":\"x\"}", payloadKey);
        assertNotEquals("{\"pan\":\"x\"}", jwe);
        assertEquals("{\"pan\":\"x\"}", JoseTokenHelper.INSTANCE.decryptJwe(jwe, payloadKey));
        // The direct variant must still decrypt with the same key through decryptJwe.
        String direct = JoseTokenHelper.INSTANCE.encryptJweDirect("{}", payloadKey);
        assertEquals("{}", JoseTokenHelper.INSTANCE.decryptJwe(direct, payloadKey));
    }
}
