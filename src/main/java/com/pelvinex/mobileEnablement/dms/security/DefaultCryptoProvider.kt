/*
 * Supplies the key operations of a device-management exchange: making elliptic curve key pairs,
 * rebuilding a pair from encoded bytes, computing a key-agreement secret, stretching that secret
 * into a KeyBundle and checking a server MAC tag against one computed locally. Algorithm names,
 * labels and messages are not literals; decodeFromTable and decodeWithKey build them character by
 * character through static methods reached by reflection via invokeCached. invokeCached stores
 * each resolved Method in the shared ReflectionCache.methods map under its numeric id, so later
 * calls with that id skip class lookup and name decoding. createKeyBundle and verifyAuthData both
 * pack their inputs with LengthPrefixedBuffer before passing the bytes to JoseTokenHelper or a
 * Mac.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.jose.JoseTokenHelper
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.DmsAuthData
import com.pelvinex.mobileEnablement.service.utils.Base64Utils
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Default implementation of CryptoProvider.
 * Generates elliptic curve key pairs, derives the ECDH shared secret and the
 * output keying material, and verifies the server MAC tag.
 */
class DefaultCryptoProvider : CryptoProvider {

    /**
     * The labels are decoded once per instance, at construction, and reused by every later call;
     * macAlgorithm names the algorithm for both Mac.getInstance and the SecretKeySpec in
     * verifyAuthData, so the two always agree.
     */
    private val macAlgorithm: String = decodeFromTable(10, 0, '\u0000').intern()
    private val contextLabel: String = decodeFromTable(6, 10, '\u0000').intern()
    private val saltLabel: String = decodeWithKey("", 24847).intern()
    private val infoLabel: String = decodeWithKey("", 24847).intern()
    /**
     * keyLabel is the first field packed into the info structure in createKeyBundle.
     */
    private val keyLabel: String = decodeFromTable(15, 16, 42061.toChar()).intern()

    companion object {
        @JvmField
        val nameTable: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 94

        private val charTable: CharArray = charArrayOf()
        // TABLE_KEY goes into every per-character step of decodeFromTable; STREAM_KEY, XORed with
        // a fixed constant, is XORed into every value of decodeWithKey.
        private const val TABLE_KEY: Long = 140797244617196265L
        private const val STREAM_KEY: Long = -6419447787068622549L

        /**
         * Decodes [count] characters of the character table starting at [offset].
         */
        private fun decodeFromTable(count: Int, offset: Int, key: Char): String {
            // Two passes: the first turns each table character into a long through two reflective
            // calls, the second narrows each long to a Char. The counter only moves through the
            // reflective call that receives it twice, so both loops end only if that call raises
            // index.
            val counter = IndexCounter()
            val values = LongArray(count)
            counter.index = 0
            while (counter.index < count) {
                val position = counter.index
                // Reads charTable at offset + index, so offset + count must stay within the table;
                // for example count 10 at offset 0 reads positions 0 to 9, and contextLabel then
                // starts at 10, keyLabel at 16 and the key factory name at 31.
                val encoded = charTable[offset + counter.index]
                val expanded = invokeCached(
                    -1310419349, 325, 18589.toChar(), 47, 2,
                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                    encoded.code
                ) as Long
                // The stored value is whatever one reflective call returns for the expanded
                // character, the position, TABLE_KEY and the caller's key character; only its low
                // 16 bits survive the later toInt().toChar().
                values[position] = invokeCached(
                    -586668903, 1211, '\u0000', 54, 0,
                    arrayOf<Class<*>?>(
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ),
                    expanded, counter.index.toLong(), TABLE_KEY, key.code
                ) as Long
                invokeCached(
                    1912590622, 184, 14225.toChar(), 47, 1,
                    arrayOf<Class<*>?>(Any::class.java, Any::class.java),
                    counter, counter
                )
            }
            // The counter is reset because the first pass left it at count.
            val chars = CharArray(count)
            counter.index = 0
            while (counter.index < count) {
                chars[counter.index] = values[counter.index].toInt().toChar()
                invokeCached(
                    1912590622, 184, 14225.toChar(), 47, 1,
                    arrayOf<Class<*>?>(Any::class.java, Any::class.java),
                    counter, counter
                )
            }
            return String(chars)
        }

        /**
         * Decodes [data] with the stream cipher seeded by [key].
         */
        private fun decodeWithKey(data: String, key: Int): String {
            // Same two-pass shape as decodeFromTable, except the source is the data string and the
            // running state is a DecodeState4 that holds both the index and the key character and
            // is passed twice to each reflective step.
            val chars = data.toCharArray()
            val state = DecodeState4()
            // toChar keeps the low 16 bits of the Int; 24847 fits within 16 bits, so it is stored
            // unchanged.
            state.key = key.toChar()
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                val encoded = chars[state.index]
                val expanded = invokeCached(
                    -799094515, 1165, '\u0000', 46, 0x13,
                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Any::class.java, Any::class.java),
                    encoded.code, state, state
                ) as Long
                // The XOR mask is the same for every position, so any dependence on position has
                // to come from the expanded value returned above.
                values[position] = expanded xor (STREAM_KEY xor 0x3ffc07a6f935b376L)
                invokeCached(
                    -1533575469, 1500, 32892.toChar(), 47, 0x11,
                    arrayOf<Class<*>?>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                invokeCached(
                    -1533575469, 1500, 32892.toChar(), 47, 0x11,
                    arrayOf<Class<*>?>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            return String(result)
        }

        /**
         * Looks up (and caches) a static method of a class resolved by [ReflectionCache]
         * and invokes it, rethrowing the cause of any reflective failure.
         */
        private fun invokeCached(
            id: Int,
            classId: Int,
            classKey: Char,
            classSize: Int,
            methodNameCode: Int,
            parameterTypes: Array<Class<*>?>,
            vararg args: Any?
        ): Any? {
            try {
                // The cache key is the id alone, so call sites that share an id, like the two
                // counter advances using 1912590622, reuse one Method and must pass the same
                // parameter types.
                var method: Any? = ReflectionCache.methods.get(id)
                if (method == null) {
                    val owner = ReflectionCache.resolveClass(classId, classKey, classSize) as Class<*>
                    // getMethod finds only public methods, and invoke with a null receiver below
                    // requires the method to be static.
                    method = owner.getMethod(decodeName(0, 0, methodNameCode), *parameterTypes)
                    ReflectionCache.methods.put(id, method)
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown by the target method in
                // InvocationTargetException; rethrowing its cause lets callers see the original
                // exception, while exceptions without a cause are rethrown as they are.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        /**
         * Decodes a method name from [nameTable].
         */
        private fun decodeName(length: Short, start: Byte, code: Int): String {
            // Every caller here passes length 0 and start 0, so size is 1 and last is 0; the loop
            // writes one byte and returns without reading the table. For example, code 0x11 gives
            // 111 - 34 = 77 as that single ISO-8859-1 byte.
            var value = 111 - code * 2
            val size = length * 3 + 1
            val table: ByteArray? = nameTable
            var index = start * 2 + 4
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                value = index + -last
                position = -1
                index++
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // For longer names, each next byte is the previous value minus the next table
                // byte, read from index start * 2 + 4 onward.
                value += -table!![index]
                index++
            }
        }
    }

    /**
     * A getter, so every read logs and generates a new key pair; a caller that needs the same pair
     * twice must keep the result.
     */
    override val encryptionKeyPair: KeyPair get() {
        Logger.log(decodeFromTable(77, 56, 61651.toChar()).intern())
        return generateEcKeyPair()
    }

     /**
      * Each call also generates a new pair, unrelated to any pair returned by encryptionKeyPair.
      */
     override fun getSigningKeyPair(): KeyPair {
        Logger.log(decodeWithKey("", 40973).intern())
        return generateEcKeyPair()
    }

    override fun deriveKeyPair(publicKeyBytes: ByteArray, privateKeyBytes: ByteArray): KeyPair {
        try {
            // Uses the same decoded algorithm name (2 characters at offset 31) as
            // generateEcKeyPair, and expects the X.509 public and PKCS#8 private encodings that
            // getEncoded gives for such keys.
            val keyFactory: KeyFactory = KeyFactory.getInstance(decodeFromTable(2, 31, '\u0000').intern())
            val publicKeySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = keyFactory.generatePublic(publicKeySpec)
            val privateKeySpec = PKCS8EncodedKeySpec(privateKeyBytes)
            val privateKey = keyFactory.generatePrivate(privateKeySpec)
            Logger.log("generateDeviceEphemeralECKeyPair publicKey $publicKey")
            Logger.log("generateDeviceEphemeralECKeyPair privateKey ${privateKey.algorithm}")
            return KeyPair(publicKey, privateKey)
        } catch (e: NoSuchAlgorithmException) {
            throw CryptoException(decodeFromTable(23, 33, 61551.toChar()).intern(), e)
        } catch (e: InvalidKeySpecException) {
            throw CryptoException(decodeWithKey("", 24841).intern(), e)
        }
    }

    /**
     * A two-party agreement: one doPhase with lastPhase set to true, then the raw secret is
     * returned in the form createKeyBundle and verifyAuthData accept as sharedSecret.
     */
    override fun deriveSharedSecret(privateKey: PrivateKey, publicKey: PublicKey): ByteArray {
        try {
            val keyAgreementInstance: KeyAgreement =
                KeyAgreement.getInstance(decodeFromTable(4, 133, '\u0000').intern())
            // init must come before doPhase; called in the reverse order, KeyAgreement throws
            // IllegalStateException.
            keyAgreementInstance.init(privateKey)
            keyAgreementInstance.doPhase(publicKey, true)
            return keyAgreementInstance.generateSecret()
        } catch (e: NoSuchAlgorithmException) {
            Logger.log(decodeFromTable(32, 137, 53328.toChar()).intern())
            throw CryptoException(decodeWithKey("", 14887).intern(), e)
        } catch (e: InvalidKeyException) {
            Logger.log(decodeFromTable(32, 137, 53328.toChar()).intern())
            throw CryptoException(decodeWithKey("", 14887).intern(), e)
        }
    }

    override fun createKeyBundle(sharedSecret: ByteArray, vacDeviceId: String): KeyBundle {
        Logger.log("generateMacKey :: SharedSecret ::$sharedSecret" + "VAC Device ID ::$vacDeviceId")
        return try {
            val info: ByteArray = infoLabel.toByteArray(StandardCharsets.UTF_8)
            val keyLabelArray: ByteArray = keyLabel.toByteArray(StandardCharsets.UTF_8)
            val compGuid: ByteArray = vacDeviceId.toByteArray(StandardCharsets.UTF_8)
            // 256 * 5 = 1280, written as a 4-byte big-endian int (00 00 05 00), since ByteBuffer
            // defaults to big-endian order.
            val keyLength: ByteArray = ByteBuffer.allocate(4).putInt(256 * 5).array()
            // The order keyLabel, device id, infoLabel, length, packed with the argument 4, fixes
            // the byte layout of the infoStruct passed to deriveAesKey.
            val structureOfInfo: LengthPrefixedBuffer =
                LengthPrefixedBuffer(4, *arrayOf(keyLabelArray, compGuid, info, keyLength))
            val infoStruct: ByteArray = structureOfInfo.toByteArray()
            val outputKeyingMaterial: ByteArray =
                JoseTokenHelper.deriveAesKey(sharedSecret, infoStruct)
            Logger.log("Output Keying Material Length:: " + outputKeyingMaterial.size)
            KeyBundle(outputKeyingMaterial)
        } catch (e: Exception) {
            Logger.log("Failed to derive Output Key Material from Shared Secret :: $e")
            throw CryptoException(decodeWithKey("", 33013).intern(), e)
        }
    }

    override fun verifyAuthData(
        authData: DmsAuthData,
        vacDeviceId: String,
        sharedSecret: ByteArray,
        keyPair: KeyPair
    ): Boolean {
        try {
            // A malformed nonce makes decode throw, which lands in the catch below and yields
            // false.
            val deviceNonce: ByteArray = Base64Utils.decode(authData.nonce, 8)
            val serverNonce: ByteArray = Base64Utils.decode(authData.serverNonce, 8)
            // Same 1280 value and 4-byte encoding as in createKeyBundle.
            val keyLength: ByteArray = ByteBuffer.allocate(4).putInt(256 * 5).array()
            val structEccCompData = arrayOf(deviceNonce, serverNonce, keyLength)
            val compData: ByteArray = LengthPrefixedBuffer(4, *structEccCompData).toByteArray()
            // The device public key enters the MAC as the concatenation of the encoded X and Y
            // strings from JoseTokenHelper, then as UTF-8 bytes.
            val jwk = JoseTokenHelper.encodePublicPoint(keyPair.public as ECPublicKey)
            val deviceEncodedePubKey: String = jwk.encodedX + jwk.encodedY

            val contextLabelArray: ByteArray =
                contextLabel.toByteArray(StandardCharsets.UTF_8)
            val saltLabelArray: ByteArray = saltLabel.toByteArray(StandardCharsets.UTF_8)
            val compGuid: ByteArray = vacDeviceId.toByteArray(StandardCharsets.UTF_8)
            val deviceDeviceInfo: ByteArray = deviceEncodedePubKey.toByteArray(StandardCharsets.UTF_8)
            // Six fields in this order; serverNonce appears both here and inside compData.
            val structEccData = arrayOf(
                contextLabelArray,
                saltLabelArray,
                compGuid,
                serverNonce,
                deviceDeviceInfo,
                compData
            )
            val eccCompData = LengthPrefixedBuffer(4, *structEccData)
            val mac: Mac = Mac.getInstance(macAlgorithm)
            // The raw shared secret is the MAC key itself and is not first passed through
            // createKeyBundle.
            val secretKey: SecretKeySpec = SecretKeySpec(sharedSecret, macAlgorithm)
            mac.init(secretKey)
            val macDigest: ByteArray = mac.doFinal(eccCompData.toByteArray())
            // The local tag is compared in its encoded string form, so a match needs the server
            // tag to be in exactly the text encodeBytes produces.
            val deviceMacTag: String = encodeBytes(macDigest)
            val macTag: String = authData.macTag
            Logger.log("MAC_TAG Server: $macTag")
            // isEqual examines every byte regardless of where the first difference is, and arrays
            // of different lengths compare as false.
            return MessageDigest.isEqual(
                deviceMacTag.toByteArray(StandardCharsets.UTF_8),
                macTag.toByteArray(StandardCharsets.UTF_8)
            )
        } catch (e: Exception) {
            // Any failure, such as bad Base64 or a missing MAC algorithm, is logged and reported
            // as a mismatch instead of being thrown.
            Logger.log(decodeWithKey("", 20743).intern())
            return false
        }
    }

    /**
     * Encodes [bytes] into the string form used for the MAC tag.
     */
    fun encodeBytes(bytes: ByteArray): String {
        // verifyAuthData compares the string produced here byte for byte with the server tag, so
        // the flag value 11 decides the text form of the tag.
        return Base64Utils.encode(bytes, 11)
    }

     override fun signString(keyPair: KeyPair, message: String, kidId: String): String {
        // Delegates fully to JoseTokenHelper; kidId is passed through unchanged.
        return JoseTokenHelper.signEcdsaJws(keyPair, message, kidId)
    }

    /**
     * Generates an elliptic curve key pair.
     *
     * Used by [encryptionKeyPair] and [getSigningKeyPair].
     */
    fun generateEcKeyPair(): KeyPair {
        try {
            val keyPairGenerator: KeyPairGenerator =
                KeyPairGenerator.getInstance(decodeFromTable(2, 31, '\u0000').intern())
            // 256 is the key size in bits; with no SecureRandom supplied, the generator uses its
            // default source.
            keyPairGenerator.initialize(256)
            return keyPairGenerator.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            Logger.log("NoSuchAlgorithmException::$e")
            throw CryptoException(decodeFromTable(23, 33, 61551.toChar()).intern(), e)
        }
    }
}
