/*
 * Encrypts and decrypts strings for storage by pairing a symmetric key with a key pair held in a
 * platform KeyStore, keeping the wrapped symmetric key and a single IV in a SharedPreferences file
 * named by storeName. encrypt and decrypt both fetch the IV through getOrCreateIv and the
 * symmetric key through getOrCreateSecretKey. That method unwraps a stored key with the keystore
 * private key, or generates a new key, wraps it with the public key and stores it. The constructor
 * obtains the KeyStore object and, if a non-empty legacy file sits in app-private storage, copies
 * its bytes into the preferences and deletes a file. Algorithm names, aliases, preference keys and
 * file names are produced at run time by the companion's decodeString and decodeKeyed. Companion
 * counters, whose parity picks some branches, are shared by every instance.
 */
package com.pelvinex.mobileEnablement.displayCard.keystore

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.storage.EncryptionAdapter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Method
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import kotlin.text.Charsets

/**
 * Building an instance gets the preferences, obtains the KeyStore object and may read and delete a
 * file, so the constructor can throw whatever initializeKeyStore or migrateFileToPrefs rethrows.
 */
class KeystoreEncryptionAdapter(
    @JvmField var context: Context,
    storeName: String
) : EncryptionAdapter {
    /**
     * Assigned once by initializeKeyStore during construction. It is not loaded there, so
     * getPrivateKey and getOrCreatePublicKey each call load(null) before reading entries.
     */
    private lateinit var keyStore: KeyStore
    /**
     * Private preferences (mode 0) holding the wrapped secret key, the stored IV and any migrated
     * legacy bytes. Every write in this class goes through apply(), so values reach memory at once
     * and disk later.
     */
    private val preferences: SharedPreferences

    init {
        // Preferences must exist before the migration below runs, because migrateFileToPrefs
        // writes into them; the keystore must also be set up before any key is requested.
        preferences = context.getSharedPreferences(storeName, 0)
        initializeKeyStore()
        val rotation = 16 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
        val length = 26 - View.resolveSizeAndState(0, 0, 0)
        val shift = 178 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val fileName = arrayOfNulls<Any>(1)
        // Decoders return their result by filling slot 0 of a one-element array, which the cast on
        // the next line reads back.
        decodeString(rotation, length, true, shift, "", fileName)
        // Migration runs only when the file opens and reports at least one available byte; a
        // missing or empty file leaves the preferences untouched.
        if (fileExists((fileName[0] as String).intern())) { // Legacy encrypted file exists
            // A false result means the copy hit an IllegalArgumentException; migrateFileToPrefs
            // deletes a file in both outcomes, and construction continues either way.
            if (!migrateFileToPrefs()) {
                ExpandableListView.getPackedPositionType(0L)
                TextUtils.lastIndexOf("", '0', 0, 0)
                Color.argb(0, 0, 0, 0)
            }
        }
    }

    /**
     * Encrypts an ASCII or a UTF-8 string
     *
     * @param clear     Input String to be encrypted
     * @return          Base64 encoded encrypted data
     */
    override fun encrypt(clear: String): String {
        var clear = clear
        // Like most methods here, encrypt moves the shared cursors as (other + constant) % 128,
        // which keeps each one in 0..127; other methods test their parity to choose a branch.
        val check = cursorA + 79
        cursorB = check % 128
        if (check % 2 == 0) {
            (null as Array<Any?>?)!!.size
        }
        // Pad with spaces until the UTF-8 length is a multiple of 16
        while (true) {
            // One space is appended per pass until the byte count is a multiple of 16. Example:
            // "hello" is 5 bytes and gets 11 spaces to reach 16; "é" is 2 bytes and gets 14; an
            // empty string is already 0 bytes and goes through unpadded.
            if (clear.toByteArray().size % 16 == 0) {
                // Kotlin's toByteArray() defaults to UTF-8, so these bytes are the same ones the
                // length test counted.
                val clearData = clear.toByteArray()
                val volume = AudioTrack.getMinVolume()
                val rotation = volume.compareTo(0.0f) + 3
                val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 17
                val shift = 168 - View.resolveSizeAndState(0, 0, 0)
                val transformation = arrayOfNulls<Any>(1)
                // Decodes the cipher transformation. decrypt decodes its own from separately
                // computed arguments, and the two must name the same transformation for a round
                // trip to return the original text.
                decodeString(rotation, length, true, shift, "", transformation)
                val e = Cipher.getInstance((transformation[0] as String).intern())

                // Initialise it to encrypt with the secret key
                val ivParams = this.getOrCreateIv()
                // Alias of the keystore entry whose key pair wraps the symmetric key; decrypt must
                // decode the same alias or it looks up a different entry and key.
                val alias = arrayOfNulls<Any>(1)
                decodeKeyed(intArrayOf(), (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 14, alias)
                e.init(
                    Cipher.ENCRYPT_MODE,
                    getOrCreateSecretKey((alias[0] as String).intern()),
                    ivParams
                )
                // The whole padded array is encrypted in a single doFinal call.
                val encryptedData = e.doFinal(clearData)
                // Flag 2 is Base64.NO_WRAP, so the output is one line without line breaks; decrypt
                // decodes with the same flag.
                return Base64.encodeToString(encryptedData, 2)
            }
            // Each pass adds a single space, which is one UTF-8 byte, then the length is tested
            // again.
            val step = cursorB + 25
            cursorA = step % 128
            clear = "$clear "
        }
    }

    /**
     * Decrypt data into plain ASCII / UTF-8
     *
     * @param crypt     Base64 encoded encrypted data
     * @return          Decrypted String
     */
    override fun decrypt(crypt: String): String {
        val check = cursorA + 119
        cursorB = check % 128
        // An empty input is returned unchanged before any IV, key or cipher is fetched.
        if (crypt.isEmpty()) {
            val step = cursorB + 113
            cursorA = step % 128
            return crypt
        }
        // Like encrypt, this creates and stores an IV when none is saved yet.
        val iv = this.getOrCreateIv()
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException further down, and
        // this method does not catch it.
        val cryptBytes = crypt.toByteArray()
        val rotation = 3 - TextUtils.getOffsetBefore("", 0)
        val threadTime = SystemClock.currentThreadTimeMillis()
        val length = threadTime.compareTo(-1L) + 16
        val shift = (android.os.Process.myTid() shr 22) + 168
        val transformation = arrayOfNulls<Any>(1)
        decodeString(rotation, length, true, shift, "", transformation)
        // Must resolve to the same transformation encrypt used.
        val d = Cipher.getInstance((transformation[0] as String).intern())
        val alias = arrayOfNulls<Any>(1)
        decodeKeyed(intArrayOf(), ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 14, alias)
        // Yields the key encrypt used only while the decoded alias matches and the wrapped key is
        // still readable in preferences. Otherwise a new key is generated, and the old data will
        // not decrypt to the original text.
        val `is` = getOrCreateSecretKey((alias[0] as String).intern())

        // Initialise it to decrypt with the secret key
        d.init(Cipher.DECRYPT_MODE, `is`, iv)
        val cryptDecoded = Base64.decode(cryptBytes, 2)
        // Exceptions from doFinal are not caught and reach the caller.
        val clearData = d.doFinal(cryptDecoded)
        // String(ByteArray) decodes as UTF-8. trim() strips the spaces encrypt appended, but it
        // also removes any leading or trailing whitespace that belonged to the original text.
        return String(clearData).trim()
    }

    private fun initializeKeyStore() {
        val entry = cursorA + 115
        cursorB = entry % 128
        try {
            val rotation = 1 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val length = 15 - TextUtils.getTrimmedLength("")
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val shift = 188 - cpuTime.compareTo(0L)
            val type = arrayOfNulls<Any>(1)
            decodeString(rotation, length, true, shift, "", type)
            // Only creates the KeyStore object for the decoded type; loading its contents is left
            // to the methods that read entries.
            keyStore = KeyStore.getInstance((type[0] as String).intern())
        } catch (e: Exception) {
            val uptime = SystemClock.uptimeMillis()
            val message = arrayOfNulls<Any>(1)
            // Any failure, including an unknown type, is rethrown as a plain Exception carrying a
            // decoded message and the original as cause, so callers must catch Exception rather
            // than KeyStoreException.
            decodeKeyed(intArrayOf(), uptime.compareTo(0L) + 28, message)
            throw Exception((message[0] as String).intern(), e)
        }
        val exit = cursorA + 17
        cursorB = exit % 128
    }

    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class,
        CertificateException::class, NoSuchPaddingException::class
    )
    private fun getOrCreateSecretKey(alias: String): SecretKey {
        val lock = arrayOfNulls<Any>(1)
        // The lock is an interned string, so every instance and thread that decodes the same text
        // shares one monitor, and the check-then-create below runs for one caller at a time.
        decodeKeyed(intArrayOf(833651859, 760435143), KeyEvent.getModifierMetaStateMask().toByte() + 5, lock)
        synchronized((lock[0] as String).intern()) {
            // A stored key that decodes and unwraps is returned without generating anything.
            var key: SecretKey? = this.readSecretKey(alias)
            if (key == null) {
                val rotation = View.combineMeasuredStates(0, 0) + 2
                val length = View.resolveSize(0, 0) + 3
                val shift = 158 - ExpandableListView.getPackedPositionGroup(0L)
                val algorithm = arrayOfNulls<Any>(1)
                decodeString(rotation, length, true, shift, "", algorithm)
                // Runs when nothing is stored, or when the stored value could not be decoded or
                // unwrapped; the fresh key is 256 bits for the decoded algorithm.
                val keyGenerator = KeyGenerator.getInstance((algorithm[0] as String).intern())
                keyGenerator.init(256)
                key = keyGenerator.generateKey()

                // Creates the keystore key pair on first use. The symmetric key itself never
                // enters the keystore; only its wrapped form is written to preferences.
                val publicKey = this.getOrCreatePublicKey(alias)

                // Wrap the secret key with the keystore public key and store it in shared preferences
                val encodedKeyBytes = key!!.encoded
                // The raw key bytes are encrypted with the public key, so recovering them needs
                // the private key held in the keystore.
                val publicWrappedBytes = wrapWithPublicKey(
                    publicKey,
                    encodedKeyBytes
                )

                // Encoded with NO_WRAP, the flag readSecretKey decodes with.
                val base64 = Base64.encodeToString(publicWrappedBytes, 2)
                val e = preferences.edit()
                val prefKey = arrayOfNulls<Any>(1)
                decodeKeyed(intArrayOf(), 14 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), prefKey)
                // apply() updates the in-memory preferences at once, so a later readSecretKey in
                // this process sees the value before the disk write completes.
                e.putString((prefKey[0] as String).intern(), base64).apply()
            }
            // key is non-null on both paths: read back from storage or freshly generated.
            return key
        }
    }

    private fun readSecretKey(alias: String): SecretKey? {
        val entry = cursorA + 57
        cursorB = entry % 128
        // Returns null when nothing is stored, when the stored text is not valid Base64, or when
        // SecretKeySpec rejects the unwrapped bytes; the caller then generates a new key.
        var key: SecretKey? = null
        val prefKey = arrayOfNulls<Any>(1)
        // The branch follows the parity of cursorA + 57. For example, cursorA = 0 gives 57, which
        // is odd, so the first decode supplies the preference key.
        if (entry % 2 != 0) {
            decodeKeyed(intArrayOf(), 14 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), prefKey)
        } else {
            decodeKeyed(intArrayOf(), 111 shr (ViewConfiguration.getMaximumFlingVelocity() shr 96), prefKey)
        }
        // An absent entry yields the default given here, which the isNotEmpty test below treats as
        // no stored key.
        val stored = preferences.getString((prefKey[0] as String).intern(), "")
        if (stored == null) {
            ViewConfiguration.getScrollDefaultDelay()
            return null
        }
        val step = cursorA + 13
        cursorB = step % 128
        if (stored.isNotEmpty()) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed text, and the catch
                // turns that into a null result.
                val wrappedBytes = Base64.decode(stored, 2)
                Base64.encodeToString(wrappedBytes, 2)
                // getPrivateKey returns null when the alias has no entry in the keystore.
                val privateKey = getPrivateKey(alias)
                // unwrapWithPrivateKey returns null on key or cipher failures. SecretKeySpec
                // throws IllegalArgumentException for null or empty key bytes, so those cases also
                // land in the catch with key still null.
                val decryptedBytes = unwrapWithPrivateKey(privateKey, wrappedBytes)
                val rotation = KeyEvent.keyCodeFromString("") + 3
                val length = 17 - View.combineMeasuredStates(0, 0)
                val shift = 168 - View.resolveSize(0, 0)
                val algorithm = arrayOfNulls<Any>(1)
                decodeString(rotation, length, true, shift, "", algorithm)
                // Rebuilds a key object from the recovered raw bytes under the decoded algorithm
                // name, without going back to the keystore.
                key = SecretKeySpec(decryptedBytes, (algorithm[0] as String).intern())
            } catch (ignored: IllegalArgumentException) {
                // No key
            }
            val exit = cursorA + 27
            cursorB = exit % 128
            if (exit % 2 != 0) {
                return key
            }
            11 / 0
            return key
        }
        ViewConfiguration.getScrollDefaultDelay()
        return null
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun wrapWithPublicKey(publicKey: PublicKey, data: ByteArray): ByteArray {
        val entry = cursorA + 95
        cursorB = entry % 128
        val transformation = arrayOfNulls<Any>(1)
        // The parity of cursorA + 95 picks which decode supplies the transformation; with cursorA
        // = 0 the sum is 95, which is odd, so the first form runs.
        if (entry % 2 != 0) {
            decodeKeyed(intArrayOf(), 19 - TextUtils.indexOf("", '0', 0, 0), transformation)
        } else {
            decodeKeyed(intArrayOf(), TextUtils.indexOf("", '\u0000', 1, 1) + 103, transformation)
        }
        val cipher = Cipher.getInstance((transformation[0] as String).intern())
        // Public-key encryption mode; writeThroughCipher performs the transform.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return writeThroughCipher(cipher, data)
    }

    private fun writeThroughCipher(cipher: Cipher, data: ByteArray): ByteArray {
        val output = ByteArrayOutputStream()
        // Bytes reach output only as the cipher processes them. Closing the stream runs the
        // cipher's final step, so output is complete only after close.
        val cipherStream = CipherOutputStream(output, cipher)
        cipherStream.write(data)
        // close() must come before toByteArray; reading output first would miss the final block.
        cipherStream.close()
        val result = output.toByteArray()
        val exit = cursorB + 45
        cursorA = exit % 128
        if (exit % 2 != 0) {
            (null as Array<Any?>?)!!.size
        }
        return result
    }

    private fun unwrapWithPrivateKey(privateKey: PrivateKey?, data: ByteArray): ByteArray? {
        val entry = cursorA + 77
        cursorB = entry % 128
        var result: ByteArray? = null
        // Returns null, instead of throwing, when the key is unusable, the stream fails or a block
        // has the wrong size. Other exceptions, such as an unknown transformation from
        // Cipher.getInstance, still propagate.
        try {
            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val transformation = arrayOfNulls<Any>(1)
            decodeKeyed(intArrayOf(), 21 - actionTimeout.compareTo(0L), transformation)
            val cipher = Cipher.getInstance((transformation[0] as String).intern())
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // readThroughCipher drives the decryption through a CipherInputStream, which finishes
            // the cipher when it reaches the end of the input.
            result = readThroughCipher(cipher, data)
        } catch (e: InvalidKeyException) {
            return result
        } catch (e: IOException) {
            return result
        } catch (e: IllegalBlockSizeException) {
            return result
        }
        val exit = cursorA + 69
        cursorB = exit % 128
        return result
    }

    @Throws(IOException::class)
    private fun readThroughCipher(cipher: Cipher, data: ByteArray): ByteArray {
        val input = CipherInputStream(ByteArrayInputStream(data), cipher)
        val output = ByteArrayOutputStream()
        // Reads 256-byte chunks. read returns -1 only at the end, and each chunk is written with
        // its actual count, so a short last chunk is copied exactly.
        val chunk = ByteArray(256)
        var readCount = input.read(chunk)
        val entry = cursorB + 99
        cursorA = entry % 128
        while (readCount != -1) {
            val step = cursorB + 81
            cursorA = step % 128
            output.write(chunk, 0, readCount)
            readCount = input.read(chunk)
        }
        return output.toByteArray()
    }

    private fun getPrivateKey(alias: String): PrivateKey? {
        val entry = cursorB + 125
        cursorA = entry % 128
        if (entry % 2 != 0) {
            (null as Array<Any?>?)!!.size
        }
        // load(null) initialises the keystore without a stream or password; getKey is then called
        // without a password.
        keyStore.load(null)
        // An absent alias returns null; an entry that is not a private key makes the cast throw
        // ClassCastException.
        val key = keyStore.getKey(alias, null) ?: return null
        return key as PrivateKey
    }

    /**
     * Returns the public key stored under [alias] in [keyStore], generating a new
     * asymmetric key pair first if there is none
     *
     * @param alias     alias for the keystore entry
     */
    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, NoSuchProviderException::class, CertificateException::class
    )
    private fun getOrCreatePublicKey(alias: String): PublicKey {
        val entry = cursorB + 123
        cursorA = entry % 128
        if (entry % 2 != 0) {
            45 / 0
        }
        // The keystore is loaded on every call, before the alias is checked.
        keyStore.load(null)

        // A new pair is generated when the alias is missing, or when it exists without a
        // certificate, because the public key is read from the certificate at the end.
        var needsKeyPair = true
        if (keyStore.containsAlias(alias)) {
            val step = cursorA + 107
            cursorB = step % 128
            if (step % 2 == 0) {
                11 / 0
            }
            needsKeyPair = keyStore.getCertificate(alias) == null
        }
        if (needsKeyPair) {
            // Validity runs from now until 50 years later, since Calendar field 1 is YEAR.
            // Example: a pair made at noon on a given day expires at noon on the same day 50 years
            // on.
            val start = Calendar.getInstance()
            val notBefore = start.time
            start.add(1, 50)
            val notAfter = start.time

            // The key may both encrypt and decrypt. The certificate subject is built from the
            // alias, so the alias must be a valid X.500 name string or X500Principal throws
            // IllegalArgumentException. Every generated certificate uses serial number 1.
            val builder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                .setCertificateSubject(X500Principal("" + alias))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setCertificateNotBefore(notBefore)
                .setCertificateNotAfter(notAfter)
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val firstDigest = arrayOfNulls<Any>(1)
            decodeKeyed(intArrayOf(), 8 - cpuTime.compareTo(0L), firstDigest)
            val secondDigest = arrayOfNulls<Any>(1)
            decodeString(
                7 - (ViewConfiguration.getTapTimeout() shr 16),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 7,
                true,
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 145,
                "",
                secondDigest
            )
            // Two digests are authorised for the key, both decoded at run time and passed in a
            // single call.
            val digestBuilder = builder.setDigests(
                (firstDigest[0] as String).intern(),
                (secondDigest[0] as String).intern()
            )
            val padding = arrayOfNulls<Any>(1)
            decodeString(
                View.MeasureSpec.getSize(0) + 6,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 12,
                true,
                172 - TextUtils.indexOf("", '0', 0, 0),
                "",
                padding
            )
            // build() fixes the spec; only the one decoded encryption padding is authorised for
            // this key.
            val spec = digestBuilder.setEncryptionPaddings((padding[0] as String).intern()).build()
            val algorithm = arrayOfNulls<Any>(1)
            decodeKeyed(intArrayOf(-729555011, 1880967518), TextUtils.indexOf("", "", 0) + 3, algorithm)
            val algorithmName = (algorithm[0] as String).intern()
            val rotation = 1 - Color.blue(0)
            val length = 14 - ImageFormat.getBitsPerPixel(0)
            val volume = AudioTrack.getMaxVolume()
            val shift = 188 - volume.compareTo(0.0f)
            val provider = arrayOfNulls<Any>(1)
            decodeString(rotation, length, true, shift, "", provider)
            // The generator is requested from a named provider, so a missing provider throws
            // NoSuchProviderException.
            val keyPairGenerator = KeyPairGenerator.getInstance(algorithmName, (provider[0] as String).intern())
            keyPairGenerator.initialize(spec)
            // The returned pair is discarded. The method relies on the provider having stored it
            // under alias, so that the getCertificate call below finds it.
            keyPairGenerator.generateKeyPair()
        }
        // If no certificate exists under alias at this point, getCertificate returns null and
        // reading publicKey throws NullPointerException.
        return keyStore.getCertificate(alias).publicKey
    }

    @Throws(IOException::class)
    private fun readFileBytes(context: Context, fileName: String): ByteArray {
        // openFileInput reads from the app's private files directory and throws
        // FileNotFoundException if the name is missing.
        val fis = context.openFileInput(fileName)
        val bos = ByteArrayOutputStream(1024)
        // Copies 1024-byte chunks until read returns -1, writing only the bytes actually read each
        // time.
        val chunk = ByteArray(1024)
        var readCount = fis.read(chunk)
        val entry = cursorA + 49
        cursorB = entry % 128

        while (readCount != -1) {
            val step = cursorB + 43
            cursorA = step % 128
            bos.write(chunk, 0, readCount)
            readCount = fis.read(chunk)
        }

        val ret = bos.toByteArray()
        val exit = cursorB + 47
        cursorA = exit % 128
        if (exit % 2 != 0) {
            (null as Any?)!!.hashCode()
        }
        return ret
    }

    /**
     * Figure out if we have an encrypted file we need to convert.
     *
     * @return          true if file exists and is not empty
     */
    private fun fileExists(file: String): Boolean {
        val entry = cursorA + 67
        cursorB = entry % 128
        try {
            // A missing file makes openFileInput throw, so the catch is what reports absence.
            val fis = context.openFileInput(file)
            if (fis == null) {
                return false
            }
            // Zero available bytes, as for an empty file, count as absent, so an empty legacy file
            // is neither migrated nor deleted.
            if (fis.available() <= 0) {
                return false
            }
        } catch (e: FileNotFoundException) {
            return false
        }
        val exit = cursorA + 41
        cursorB = exit % 128
        return true
    }

    /**
     * Delete legacy encrypted file
     */
    private fun deleteStoredFile(file: String) {
        val entry = cursorB + 29
        cursorA = entry % 128
        // Context.deleteFile returns false for a missing file. That result is ignored, so a second
        // delete does nothing.
        context.deleteFile(file)
        val exit = cursorA + 45
        cursorB = exit % 128
        if (exit % 2 == 0) {
            (null as Any?)!!.hashCode()
        }
    }

    /**
     * Migrate encrypted file to shared preferences
     *
     * @return          true if success
     */
    private fun migrateFileToPrefs(): Boolean {
        // Stays false unless the copy finishes; its value picks which decode supplies the file
        // name deleted after the try.
        var migrated = false
        try {
            try {
                val fileName = arrayOfNulls<Any>(1)
                decodeString(
                    16 - (KeyEvent.getMaxKeyCode() shr 16),
                    26 - TextUtils.indexOf("", "", 0),
                    true,
                    178 - Color.alpha(0),
                    "",
                    fileName
                )
                // The raw file bytes are stored as NO_WRAP Base64 without being decrypted, so the
                // legacy content is kept exactly as it was on disk.
                val s1 = Base64.encodeToString(this.readFileBytes(this.context, (fileName[0] as String).intern()), 2)

                val e = preferences.edit()
                val prefKey = arrayOfNulls<Any>(1)
                decodeKeyed(intArrayOf(), 14 - ((android.os.Process.getThreadPriority(0) + 20) shr 6), prefKey)
                val editor = e.putString((prefKey[0] as String).intern(), s1)
                // editor is the Editor that putString returned; apply() persists asynchronously.
                if (editor != null) {
                    val step = cursorA + 113
                    cursorB = step % 128
                    editor.apply()
                }
                TextUtils.getCapsMode("", 0, 0)
                ViewConfiguration.getTapTimeout()
                TextUtils.getOffsetAfter("", 0)
                migrated = true
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException leaves migrated false but still falls through to the
                // delete below; any other error goes to the outer handler.
                ViewConfiguration.getGlobalActionKeyTimeout()
            }
        } catch (e: Throwable) {
            // The legacy file is removed even when migration fails unexpectedly
            val rotation = View.getDefaultSize(0, 0) + 16
            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val length = actionTimeout.compareTo(0L) + 25
            val shift = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 178
            val fileName = arrayOfNulls<Any>(1)
            decodeString(rotation, length, true, shift, "", fileName)
            // The delete happens before the rethrow, so the error still reaches the constructor's
            // caller.
            deleteStoredFile((fileName[0] as String).intern())
            throw e
        }

        val fileName = arrayOfNulls<Any>(1)
        // Both branches decode a name for deletion, so a file is deleted whether or not the copy
        // succeeded.
        if (migrated) {
            decodeString(
                View.resolveSizeAndState(0, 0, 0) + 16,
                AndroidCharacter.getMirror('0').code - 22,
                true,
                178 - Drawable.resolveOpacity(0, 0),
                "",
                fileName
            )
        } else {
            decodeString(
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16,
                (ViewConfiguration.getEdgeSlop() shr 16) + 26,
                true,
                177 - android.os.Process.getGidForName(""),
                "",
                fileName
            )
        }
        // Runs only after the copy attempt, so on the success path the bytes are already queued
        // into preferences before the file goes.
        deleteStoredFile((fileName[0] as String).intern())
        if (migrated) {
            val step = cursorB + 15
            cursorA = step % 128
        }

        val exit = cursorB + 21
        cursorA = exit % 128
        if (exit % 2 != 0) {
            (null as Any?)!!.hashCode()
        }
        return migrated
    }

    /**
     * Get an iv from shared preferences or generate a new one
     *
     * @return          iv to use for encryption/decryption
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun getOrCreateIv(): IvParameterSpec {
        val lock = arrayOfNulls<Any>(1)
        // Locks on an interned decoded string, as getOrCreateSecretKey does, so two threads cannot
        // both find no IV in this method and store different ones.
        decodeKeyed(intArrayOf(833651859, 760435143), 4 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), lock)
        synchronized((lock[0] as String).intern()) {
            // loadIv returns null for a missing, empty or malformed stored value, and any of these
            // leads to generateIv.
            val iv = loadIv()

            // Generate a new iv if none is stored
            return iv ?: generateIv()
        }
    }

    private fun loadIv(): IvParameterSpec? {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val prefKey = arrayOfNulls<Any>(1)
        decodeKeyed(intArrayOf(), zoomControlsTimeout.compareTo(0L) + 12, prefKey)
        // An absent entry returns the supplied default and ends in the null return below.
        val base64 = preferences.getString((prefKey[0] as String).intern(), "")

        if (base64 != null) {
            val check = cursorB + 77
            cursorA = check % 128
            if (check % 2 != 0) {
                base64.length
                (null as Array<Any?>?)!!.size
            }
            if (base64.isNotEmpty()) {
                val iv = try {
                    // Decoded with flag 0 (Base64.DEFAULT), the flag generateIv encodes with; the
                    // IV length is whatever was stored.
                    IvParameterSpec(Base64.decode(base64, 0))
                } catch (ignored: IllegalArgumentException) {
                    // Malformed Base64 is treated as no stored IV.
                    return null
                }
                val exit = cursorB + 9
                cursorA = exit % 128
                return iv
            }
        }

        ViewConfiguration.getWindowTouchSlop()
        return null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun generateIv(): IvParameterSpec {
        // getInstanceStrong returns the platform's strongest configured source and throws
        // NoSuchAlgorithmException if none is configured.
        val random = SecureRandom.getInstanceStrong()
        val rotation = ExpandableListView.getPackedPositionType(0L) + 3
        val length = 17 - (ViewConfiguration.getTouchSlop() shr 8)
        val volume = AudioTrack.getMaxVolume()
        val shift = volume.compareTo(0.0f) + 167
        val transformation = arrayOfNulls<Any>(1)
        decodeString(rotation, length, true, shift, "", transformation)
        // The IV length equals the block size of the cipher for the decoded transformation; a
        // cipher with a 16-byte block gives 16 random bytes.
        val iv =
            ByteArray(Cipher.getInstance((transformation[0] as String).intern()).blockSize)
        random.nextBytes(iv)

        val editor = preferences.edit()
        val prefKey = arrayOfNulls<Any>(1)
        decodeKeyed(intArrayOf(), 13 - (android.os.Process.myTid() shr 22), prefKey)
        // Base64.DEFAULT adds line breaks and a trailing newline. loadIv decodes with the same
        // flag, so the round trip matches.
        editor.putString((prefKey[0] as String).intern(), Base64.encodeToString(iv, 0))
            .apply()
        val spec = IvParameterSpec(iv)
        val exit = cursorB + 1
        cursorA = exit % 128
        return spec
    }

    /**
     * Everything here is static, so it is shared by all instances and threads of this class.
     */
    companion object {
        /**
         * Byte table that decodeName subtracts from to build member names for reflection;
         * initTables sets it.
         */
        @JvmField
        var scrambleTable: ByteArray? = null

        @JvmField
        var tableOffset: Int = 0

        /**
         * Passed as the second argument to the per-character transform in decodeString; initState
         * sets it.
         */
        private var seed: Int = 0

        /**
         * Source of the key schedule decodeKeyed builds; each entry is passed through a reflected
         * method before use.
         */
        private var codeTable: IntArray? = null

        /**
         * counterA and counterB are moved by the decoders in the same (other + constant) % 128 way
         * as the cursors; decodeString's reverse pass branches on the parity of counterB + 45.
         */
        private var counterA: Int = 0

        private var counterB: Int = 0

        /**
         * cursorA and cursorB start at 0 and 1 in the initialiser and stay within 0..127.
         */
        private var cursorA: Int = 0

        private var cursorB: Int = 0

        /**
         * Must run before any decode, since decodeName and decodeString read scrambleTable; the
         * companion initialiser calls it first.
         */
        private fun initTables() {
            scrambleTable = ByteArray(0)
            tableOffset = 107
        }

        /**
         * Supplies the seed and codeTable that decodeString and decodeKeyed read.
         */
        private fun initState() {
            seed = -1493266155
            codeTable = IntArray(0)
        }

        // Decodes an obfuscated block-cipher encoded string into returnVar[0]
        private fun decodeKeyed(inputA: IntArray, l: Int, returnVar: Array<Any?>) {
            // Each pair of input ints forms one block split into 32-bit left and right halves,
            // runs through 16 Feistel rounds and is written back as four chars. The output buffer
            // therefore holds twice as many chars as there are ints, and the first l are returned.
            val cipherContext = BlockCipher()
            val srcBytesMain = CharArray(4)
            val dstBytesMain = CharArray(inputA.size * 2)

            // First pass maps every codeTable entry through a reflected static Int-to-Int method;
            // only the size of the result is used afterwards.
            var localByteArray = codeTable
            if (localByteArray != null) {
                val step = counterA + 73
                counterB = step % 128
                val size = localByteArray.size
                val decodedTable = IntArray(size)
                for (index in 0 until size) {
                    val inner = counterA + 45
                    counterB = inner % 128
                    val entry = localByteArray[index]
                    decodedTable[index] = try {
                        val args = arrayOf<Any?>(entry)
                        // The method is resolved once, from a class lookup plus a decoded name,
                        // and cached in ReflectionCache.methodCache under this id; later calls
                        // reuse the cached Method.
                        var method: Any? = ReflectionCache.methodCache.get(376612595)
                        if (method == null) {
                            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val owner = ReflectionCache.resolveClass(
                                actionTimeout.compareTo(0L) + 1830,
                                pointLength.compareTo(0.0f).toChar(),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 46
                            ) as Class<*>
                            val zero: Byte = 0
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), zero, (zero + 1).toByte(), methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.java)
                            ReflectionCache.methodCache.put(376612595, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps the target's exception in InvocationTargetException,
                        // so the cause is rethrown to surface the original error; exceptions
                        // without a cause are rethrown unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                localByteArray = decodedTable
            }
            // The schedule length follows the transformed table. The rounds read entries 0..15 and
            // the final step reads 16 and 17, so the table needs at least 18 entries.
            val length = localByteArray!!.size
            val localBB = IntArray(length)

            // Second pass repeats the same transform; these values are the ones copied into the
            // schedule.
            var sourceTable = codeTable
            if (sourceTable != null) {
                val step = counterB + 99
                counterA = step % 128
                val size = sourceTable.size
                val decodedTable = IntArray(size)
                for (index in 0 until size) {
                    val entry = sourceTable[index]
                    decodedTable[index] = try {
                        val args = arrayOf<Any?>(entry)
                        var method: Any? = ReflectionCache.methodCache.get(376612595)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                1831 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 46
                            ) as Class<*>
                            val zero: Byte = 0
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), zero, (zero + 1).toByte(), methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.java)
                            ReflectionCache.methodCache.put(376612595, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                sourceTable = decodedTable
            }
            System.arraycopy(sourceTable, 0, localBB, 0, length)

            cipherContext.index = 0
            while (cipherContext.index < inputA.size) {
                // Each int is split into its high and low 16-bit chars and then recombined, so
                // left and right end up with the two ints' bit patterns unchanged.
                srcBytesMain[0] = (inputA[cipherContext.index] shr 16).toChar()
                srcBytesMain[1] = inputA[cipherContext.index].toChar()
                srcBytesMain[2] = (inputA[cipherContext.index + 1] shr 16).toChar()
                srcBytesMain[3] = inputA[cipherContext.index + 1].toChar()
                cipherContext.left = (srcBytesMain[0].code shl 16) + srcBytesMain[1].code
                cipherContext.right = (srcBytesMain[2].code shl 16) + srcBytesMain[3].code
                // expandKey is called on the schedule before the rounds and again after each block
                // is written out.
                BlockCipher.expandKey(localBB)
                // Each round XORs left with the next schedule entry and runs round on it. A
                // reflected method combines that value with the context to give the new right
                // half, and then the halves swap.
                for (i in 0..15) {
                    cipherContext.left = cipherContext.left xor localBB[i]
                    val roundValue = BlockCipher.round(cipherContext.left)
                    val tmpRight = try {
                        val args = arrayOf<Any?>(cipherContext, roundValue, cipherContext, cipherContext)
                        var method: Any? = ReflectionCache.methodCache.get(2045512679)
                        if (method == null) {
                            val base = 1639 - TextUtils.lastIndexOf("", '0', 0)
                            val friction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.resolveClass(
                                base,
                                (1 - friction.compareTo(0.0f)).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 51
                            ) as Class<*>
                            val zero: Byte = 0
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), zero, zero, methodName)
                            method = owner.getMethod(
                                methodName[0] as String,
                                Any::class.java,
                                Int::class.java,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache.put(2045512679, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    cipherContext.left = cipherContext.right
                    cipherContext.right = tmpRight
                }
                // Undoes the last round's swap, then XORs right with entry 16 and left with entry
                // 17.
                val temp = cipherContext.left
                cipherContext.left = cipherContext.right
                cipherContext.right = temp
                cipherContext.right = cipherContext.right xor localBB[16]
                cipherContext.left = cipherContext.left xor localBB[17]
                // ushr keeps the high half unsigned when splitting the halves back into chars.
                srcBytesMain[0] = (cipherContext.left ushr 16).toChar()
                srcBytesMain[1] = cipherContext.left.toChar()
                srcBytesMain[2] = (cipherContext.right ushr 16).toChar()
                srcBytesMain[3] = cipherContext.right.toChar()
                BlockCipher.expandKey(localBB)
                // The four chars start at index * 2, so the block read at input position 2 fills
                // output positions 4 to 7.
                dstBytesMain[cipherContext.index * 2] = srcBytesMain[0]
                dstBytesMain[cipherContext.index * 2 + 1] = srcBytesMain[1]
                dstBytesMain[cipherContext.index * 2 + 2] = srcBytesMain[2]
                dstBytesMain[cipherContext.index * 2 + 3] = srcBytesMain[3]
                // Advances the block position
                try {
                    val args = arrayOf<Any?>(cipherContext, cipherContext)
                    var method: Any? = ReflectionCache.methodCache.get(1226390995)
                    if (method == null) {
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val base = 1548 - cpuTime.compareTo(0L)
                        val marker = (34599 - TextUtils.indexOf("", "")).toChar()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.resolveClass(
                            base,
                            marker,
                            zoomTimeout.compareTo(0L) + 46
                        ) as Class<*>
                        val zero: Byte = 0
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), zero, (zero + 3).toByte(), methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1226390995, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Only the first l chars are kept; l must not exceed twice the input length, or the
            // String constructor throws.
            returnVar[0] = String(dstBytesMain, 0, l)
        }

        // Decodes an obfuscated shifted, rotated and optionally reversed string into returnVar[0]
        private fun decodeString(offVar: Int, l: Int, flagA: Boolean, mod: Int, s: String?, returnVar: Array<Any?>) {
            // s is the encoded text. Each of its first l chars is shifted by mod and mapped with
            // seed through a reflected (Int, Int) to Char method; the buffer is then rotated left
            // by offVar when positive and reversed when flagA is set.
            val srcBytesMain: CharArray?
            if (s != null) {
                srcBytesMain = s.toCharArray()
                val step = counterA + 121
                counterB = step % 128
            } else {
                srcBytesMain = null
            }
            val stateMugs = DecodeState()
            // The buffer holds exactly l chars, so l fixes the decoded length, and s must supply
            // at least l chars.
            var dstBytesMain = CharArray(l)
            stateMugs.position = 0
            while (true) {
                if (stateMugs.position >= l) {
                    // Rotation needs 0 < offVar <= l. A non-positive offVar skips it, and a larger
                    // one makes arraycopy throw.
                    if (offVar > 0) {
                        val step = counterB + 27
                        counterA = step % 128
                        stateMugs.offset = offVar
                        val tmpMain = CharArray(l)
                        System.arraycopy(dstBytesMain, 0, tmpMain, 0, l)
                        // The tail from offVar moves to the front and the head moves to the end.
                        // Example: l = 5, offVar = 2 turns "abcde" into "cdeab".
                        System.arraycopy(tmpMain, 0, dstBytesMain, l - stateMugs.offset, stateMugs.offset)
                        System.arraycopy(tmpMain, stateMugs.offset, dstBytesMain, 0, l - stateMugs.offset)
                    }
                    if (flagA) {
                        val tmpMain = CharArray(l)
                        stateMugs.position = 0
                        while (true) {
                            if (stateMugs.position >= l) {
                                val step = counterB + 115
                                counterA = step % 128
                                dstBytesMain = tmpMain
                                break
                            }
                            val step = counterB + 45
                            counterA = step % 128
                            // On the branch taken when counterB + 45 is even, each char comes from
                            // the mirrored index l - position - 1, so "cdeab" becomes "baedc".
                            if (step % 2 != 0) {
                                tmpMain[stateMugs.position] = dstBytesMain[(stateMugs.position * l) shl 1]
                                try {
                                    val args = arrayOf<Any?>(stateMugs, stateMugs)
                                    var method: Any? = ReflectionCache.methodCache.get(1162980517)
                                    if (method == null) {
                                        val base = 848 - Drawable.resolveOpacity(0, 0)
                                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                        val owner = ReflectionCache.resolveClass(
                                            base,
                                            fraction.compareTo(0.0f).toChar(),
                                            TextUtils.indexOf("", "", 0) + 47
                                        ) as Class<*>
                                        val zero: Byte = 0
                                        val methodName = arrayOfNulls<Any>(1)
                                        decodeName(zero.toInt(), zero, (zero.toInt() or 0x29).toByte(), methodName)
                                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                        ReflectionCache.methodCache.put(1162980517, method)
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    val cause = e.cause
                                    if (cause != null) {
                                        throw cause
                                    }
                                    throw e
                                }
                            } else {
                                tmpMain[stateMugs.position] = dstBytesMain[l - stateMugs.position - 1]
                                try {
                                    val args = arrayOf<Any?>(stateMugs, stateMugs)
                                    var method: Any? = ReflectionCache.methodCache.get(1162980517)
                                    if (method == null) {
                                        val owner = ReflectionCache.resolveClass(
                                            (ViewConfiguration.getScrollBarSize() shr 8) + 848,
                                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                            47 - Gravity.getAbsoluteGravity(0, 0)
                                        ) as Class<*>
                                        val zero: Byte = 0
                                        val methodName = arrayOfNulls<Any>(1)
                                        decodeName(zero.toInt(), zero, (zero.toInt() or 0x29).toByte(), methodName)
                                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                        ReflectionCache.methodCache.put(1162980517, method)
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    val cause = e.cause
                                    if (cause != null) {
                                        throw cause
                                    }
                                    throw e
                                }
                            }
                        }
                    }
                    returnVar[0] = String(dstBytesMain)
                    return
                }
                val step = counterA + 81
                counterB = step % 128
                stateMugs.current = srcBytesMain!![stateMugs.position]
                // Adds mod to the source char code. The Char conversion keeps only the low 16
                // bits, so sums past 65535 wrap around.
                dstBytesMain[stateMugs.position] = (mod + stateMugs.current.code).toChar()
                val index = stateMugs.position
                val encoded = dstBytesMain[index]
                val key = seed
                val decoded = try {
                    val args = arrayOf<Any?>(encoded.code, key)
                    // Resolved once and cached under its own id, like the other reflected methods.
                    var method: Any? = ReflectionCache.methodCache.get(-7365674)
                    if (method == null) {
                        val base = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2301
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val owner = ReflectionCache.resolveClass(
                            base,
                            (packed.compareTo(0L) + 5200).toChar(),
                            48 - (KeyEvent.getMaxKeyCode() shr 16)
                        ) as Class<*>
                        val zero: Byte = 0
                        val last = scrambleTable!![2]
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), zero, last, methodName)
                        method = owner.getMethod(methodName[0] as String, Int::class.java, Int::class.java)
                        ReflectionCache.methodCache.put(-7365674, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The mapped char replaces the shifted one at the same index.
                dstBytesMain[index] = decoded
                // Advances the decode position
                try {
                    val args = arrayOf<Any?>(stateMugs, stateMugs)
                    // The advance method is shared between this loop and the reverse pass through
                    // one cache id, so whichever runs first resolves it.
                    var method: Any? = ReflectionCache.methodCache.get(1162980517)
                    if (method == null) {
                        val base = 848 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.resolveClass(
                            base,
                            (actionTimeout.compareTo(0L) - 1).toChar(),
                            47 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        ) as Class<*>
                        val zero: Byte = 0
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), zero, (zero.toInt() or 0x29).toByte(), methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1162980517, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
        }

        // Decodes a reflected member name from scrambleTable into returnVar[0]
        private fun decodeName(offVar: Int, l: Byte, mod: Byte, returnVar: Array<Any?>) {
            // The name has 1 - 2 * l bytes. The first is mod + 75, and each following byte is the
            // previous value minus the next scrambleTable entry, read from index 4 - 2 * offVar
            // onward. Example with l = -1: three bytes, start, start - t[4 - 2 * offVar], then
            // that minus t[5 - 2 * offVar].
            val start = mod + 75
            var value = 4 - offVar * 2
            val leng = 1 - l * 2
            val localNameBB = scrambleTable
            val tmpNameBB = ByteArray(leng)
            run {
                var offsetByte: Int
                var position: Int
                var offset: Int
                if (localNameBB == null) {
                    offsetByte = leng
                    position = 0
                    offset = value
                } else {
                    position = 1
                    tmpNameBB[0] = start.toByte()
                    // When leng is 1 the name is only the first byte, and the table is not read.
                    if (position == leng) {
                        return@run
                    }
                    offsetByte = localNameBB[value].toInt()
                    offset = value
                    value = start
                }
                while (true) {
                    offset++
                    val slot = position
                    value += -offsetByte
                    position = slot + 1
                    // toByte keeps the low 8 bits, so each value wraps modulo 256.
                    tmpNameBB[slot] = value.toByte()
                    if (position == leng) {
                        break
                    }
                    offsetByte = localNameBB!![offset].toInt()
                }
            }
            // ISO-8859-1 maps each byte to the char with the same code, 0 to 255, so the name has
            // exactly leng chars.
            returnVar[0] = String(tmpNameBB, Charsets.ISO_8859_1)
        }

        init {
            // Runs once, when the companion is first used. The tables come first, then both
            // counter pairs are set to 0 and 1, then the seed and codeTable, so every decoder
            // finds its inputs set before any instance decodes a name.
            initTables()
            counterA = 0
            counterB = 1
            cursorA = 0
            cursorB = 1
            initState()
            SystemClock.elapsedRealtimeNanos()
            Gravity.getAbsoluteGravity(0, 0)
            TextUtils.indexOf("", '0', 0, 0)
            TextUtils.getCapsMode("", 0, 0)
            KeyEvent.getModifierMetaStateMask()
            TextUtils.lastIndexOf("", '0', 0, 0)
            View.resolveSize(0, 0)
            ViewConfiguration.getKeyRepeatDelay()
            View.MeasureSpec.getSize(0)
            TextUtils.lastIndexOf("", '0')
            ViewConfiguration.getJumpTapTimeout()
            android.os.Process.getGidForName("")
            val step = cursorA + 107
            cursorB = step % 128
        }
    }
}
