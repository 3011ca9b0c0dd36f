package com.pelvinex.mobileEnablement.displayCard.jose

import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.AESDecrypter
import com.nimbusds.jose.crypto.AESEncrypter
import com.nimbusds.jose.crypto.DirectEncrypter
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.crypto.impl.ConcatKDF
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import java.security.KeyPair
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import javax.crypto.spec.SecretKeySpec

/** The JOSE steps of the device security: JWS headers and signatures, JWE bodies, EC points, key derivation. */
object JoseTokenHelper {

    /** The affine coordinates of an EC public key, base64url-encoded. */
    data class EncodedPoint(val encodedX: String, val encodedY: String)

    /** Header of a device-signed JWS (ES256) naming the key. */
    fun buildJwsHeader(keyId: String): JWSHeader =
        JWSHeader.Builder(JWSAlgorithm.ES256).keyID(keyId).build()

    fun encodePublicPoint(publicKey: ECPublicKey): EncodedPoint {
        val jwk = ECKey.Builder(Curve.P_256, publicKey).build()
        return EncodedPoint(jwk.x.toString(), jwk.y.toString())
    }

    /** Signs [message] with the private key of [keyPair] as a compact ES256 JWS. */
    fun signEcdsaJws(keyPair: KeyPair, message: String, keyId: String): String {
        val jws = JWSObject(buildJwsHeader(keyId), Payload(message))
        jws.sign(ECDSASigner(keyPair.private as ECPrivateKey))
        return jws.serialize()
    }

    /** Encrypts [json] as a compact JWE whose content key is wrapped with [key] (AES-GCM key wrap). */
    fun encryptJwe(json: String, key: ByteArray): String {
        val jwe = JWEObject(JWEHeader(JWEAlgorithm.A256GCMKW, EncryptionMethod.A256GCM), Payload(json))
        jwe.encrypt(AESEncrypter(SecretKeySpec(key, "AES")))
        return jwe.serialize()
    }

    /** Decrypts a compact JWE made with [key]; wrapped and direct keys alike. */
    fun decryptJwe(jwe: String, key: ByteArray): String {
        val parsed = JWEObject.parse(jwe)
        if (parsed.header.algorithm == JWEAlgorithm.DIR) {
            parsed.decrypt(com.nimbusds.jose.crypto.DirectDecrypter(SecretKeySpec(key, "AES")))
        } else {
            parsed.decrypt(AESDecrypter(SecretKeySpec(key, "AES")))
        }
        return parsed.payload.toString()
    }

    /** Encrypts [json] as a compact JWE with [key] used directly as the content key. */
    fun encryptJweDirect(json: String, key: ByteArray): String {
        val jwe = JWEObject(JWEHeader(JWEAlgorithm.DIR, EncryptionMethod.A256GCM), Payload(json))
        jwe.encrypt(DirectEncrypter(SecretKeySpec(key, "AES")))
        return jwe.serialize()
    }

    /** Derives the key material of a KeyBundle (five 256-bit keys) from an ECDH shared secret (Concat KDF, SHA-256). */
    fun deriveAesKey(sharedSecret: ByteArray, info: ByteArray): ByteArray =
        ConcatKDF("SHA-256").deriveKey(SecretKeySpec(sharedSecret, "AES"), 256 * 5, info).encoded
}
