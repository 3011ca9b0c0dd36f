/*
 * Implements the card data source on top of device enrollment. submitCard persists registration
 * values, verifyCode sends an enroll request, and setActive authenticates the device and passes
 * the returned header to the device store. Each of those three methods first checks whether the
 * crypto client registered under the environment's client id already holds a token; if it does,
 * the method only logs and returns. setListener and clearCards write the token into that same
 * registry entry, so storing a token makes later enrollment calls short-circuit. Log texts and the
 * header key are produced at run time by decryptString, which resolves helper methods reflectively
 * and caches them in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.displayCard.enrollment

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.deviceAuth.CryptoAuthService
import com.pelvinex.mobileEnablement.displayCard.deviceAuth.DeviceAuthenticationService
import com.pelvinex.mobileEnablement.displayCard.deviceAuth.DeviceEnrollService
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.displayCard.events.TokenSource
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.service.CustomKeyManager
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.utils.asSuccess
import com.pelvinex.mobileEnablement.service.utils.getOrThrow
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * A non-null pendingRequest changes the flow. verifyCode stops before enrolling, and setActive
 * saves the request's session key manager instead of authenticating.
 */
class DeviceEnrollmentManager internal constructor(
    private val environment: EnvironmentConfiguration,
    private val deviceStore: DeviceCryptoManager,
    private val enrollApi: DeviceEnrollService,
    private val authApi: DeviceAuthenticationService,
    private val authProvider: CryptoAuthService,
    private val pendingRequest: CustomKeyManager.KeyManagerPair?
) : CardDataSource {

    /**
     * Registers the pending request's identifier client with StringDecoder during construction, so
     * it is in place before any data-source method runs.
     */
    init {
        pendingRequest?.let { pending ->
            StringDecoder.setCallback(pending.deviceIdentifierClient)
        }
    }

    /**
     * Reads the registry on every access instead of caching, so a token written by setListener is
     * seen at once. Any exception from the lookup counts as no token.
     */
    private val storedToken: Token?
        get() = try {
            CryptoClientRegistry.getClient(environment.cryptoClientId).token
        } catch (e: Exception) {
            null
        }

    private val hasStoredToken: Boolean
        get() = storedToken != null

    override suspend fun submitCard(
        token: String,
        deviceSwitchConfidentialIdentifier: String,
        storageDomainId: String,
        regionDomainId: String,
        storageDomainServerId: String
    ) {
        // An already stored token means enrollment is done, so only a message is logged and
        // nothing is persisted.
        if (hasStoredToken) {
            val logText = arrayOfNulls<Any>(1)
            // decryptString writes its text into slot 0 of the array it is given. The cast below
            // relies on that slot having been filled.
            decryptString(null, 127 - KeyEvent.keyCodeFromString(""), null, "", logText)
            Logger.log((logText[0] as String).intern())
            return
        }
        deviceStore.storeRegistration(
            deviceIdentifier = token,
            deviceKeyIdentifier = deviceSwitchConfidentialIdentifier,
            publicKey = storageDomainId,
            privateKey = regionDomainId,
            clientId = storageDomainServerId
        )
    }


    override suspend fun verifyCode(
        enrollmentValidationCode: String,
        deviceSwitchConfidentialIdentifier: String
    ) {
        val startText = arrayOfNulls<Any>(1)
        decryptString(null, KeyEvent.keyCodeFromString("") + 127, null, "", startText)
        Logger.log((startText[0] as String).intern())

        if (hasStoredToken) {
            val logText = arrayOfNulls<Any>(1)
            decryptString(null, 127 - (ViewConfiguration.getLongPressTimeout() shr 16), null, "", logText)
            Logger.log((logText[0] as String).intern())
            return
        }

        // With a pending request no enroll call is made. setActive consumes the request later.
        if (pendingRequest != null) {
            return
        }

        val enrollRequest = deviceStore.createEnrollRequest(
            otpRequestId = enrollmentValidationCode,
            otpCode = deviceSwitchConfidentialIdentifier
        )
        // getOrThrow turns a failed call into an exception, so handleEnrollResponse only ever
        // receives a successful result.
        val enrollResult = enrollApi.enroll(enrollRequest).getOrThrow()

        // Token handler
        deviceStore.handleEnrollResponse(enrollResult)
    }

    override suspend fun setActive(shouldActivate: Boolean) {
        // Here the pending request is checked before the stored-token guard, which is the reverse
        // of the order in verifyCode.
        pendingRequest?.let {
            deviceStore.saveSessionData(it.sessionKeyManager)
            return
        }

        if (hasStoredToken) {
            val logText = arrayOfNulls<Any>(1)
            decryptString(null, 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, "", logText)
            Logger.log((logText[0] as String).intern())
            return
        }

        // The request omits the client id and is stamped with the current wall-clock time in
        // milliseconds.
        val authRequest = deviceStore.createAuthenticationRequest(
            includeClientId = false,
            timeStamp = System.currentTimeMillis(),
        )
// Authentication endpoint call
        val authResult = authApi.postDeviceAuthentication(authRequest)
// Handle token response
        val successData = authResult.asSuccess
        val headerName = arrayOfNulls<Any>(1)
        // The name of the response header to read is produced at run time and then used as the
        // lookup key into successData.headers.
        decryptString(null, View.combineMeasuredStates(0, 0) + 127, null, "", headerName)
        deviceStore.handleAuthenticationResponse(
            authorizationHeader = successData.headers[(headerName[0] as String).intern()],
            deviceAuthenticationDetails = successData.result
        )
        Logger.log("result = ${successData.statusCode}")
    }

    /**
     * Unlike storedToken, this lets any exception from getClient propagate. Passing null removes
     * the token, and the enrollment methods then run in full again.
     */
    override fun setListener(token: Token?) {
        CryptoClientRegistry.getClient(environment.cryptoClientId).token = token
    }

    override suspend fun clearCards() {
        // If fetching auth details fails, the exception is thrown before the registry is touched.
        // On success the new DEVICE-sourced token makes later submitCard, verifyCode and setActive
        // calls return early.
        val auth = authProvider.postAuthDetails().getOrThrow()
        val fresh = Token(
            value = auth.accessToken,
            expiryInSeconds = auth.expiresIn,
            type = TokenSource.DEVICE
        )
        this.setListener(fresh)
    }

    companion object {
        /**
         * Read by buildMemberName as the sequence it subtracts from its accumulator. A null value
         * gives a different starting accumulator.
         */
        @JvmField
        val encodedBytes: ByteArray? = ByteArray(0)

        @JvmField
        val decodeSeed: Int = 227

        /**
         * forwardDecode is checked first, then reverseDecode. If both are false, decryptString
         * decodes the fogBytes array instead.
         */
        private var forwardDecode: Boolean = true

        private var reverseDecode: Boolean = true

        /**
         * Passed to the reflected key method in step 2. The result is subtracted from every output
         * character.
         */
        private var seedKey = 2065774341

        /**
         * Lookup table for decoding. Each call maps its characters through a reflected method into
         * a fresh copy and leaves this field unchanged.
         */
        private var charTable: CharArray? = CharArray(0)

        @JvmStatic
        private fun decryptString(
            fogBytes: IntArray?,
            offset: Int,
            s: String?,
            fs: String?,
            result: Array<in Any?>
        ) {
            // ISO_8859_1 maps each character to a single signed byte. Adding offset to that byte
            // must give an index inside the table, or the array access throws.
            val fogByteArray = fs?.toByteArray(Charsets.ISO_8859_1)
            val inputChars = s?.toCharArray()
            val state = DecodeState5()

            // Step 1: Apply char transformations
            var transformedCharTable: CharArray? = charTable
            transformedCharTable?.let {
                val temp = CharArray(it.size)
                var i = 0
                while (i < temp.size) {
                    val charValue: Char = try {
                        val args = arrayOf<Any?>(it[i].code)
                        // The method is cached under a fixed key, so the reflective lookup runs
                        // only on the first call in the process. The class is chosen from values
                        // computed from platform calls.
                        var method = ReflectionCache.cache.get(-1718008995)
                        if (method == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val classKey = 142 - elapsedCpuTime.compareTo(0L)
                            val charKey = (android.os.Process.getGidForName("") + 1).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.loadClass(
                                classKey,
                                charKey,
                                44 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-1718008995, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so callers see the underlying exception.
                        throw e.cause ?: e
                    }
                    temp[i] = charValue
                    i++
                }
                transformedCharTable = temp
            }

            // Step 2: Compute transform key
            val key: Int = try {
                val args = arrayOf<Any?>(seedKey)
                var method = ReflectionCache.cache.get(-1487268428)
                if (method == null) {
                    val classKey = AndroidCharacter.getMirror('0').code + 1311
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val keyClass = ReflectionCache.loadClass(
                        classKey,
                        (57766 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                        48 - uptimeMillis.compareTo(0L)
                    ) as Class<*>
                    val memberName = arrayOfNulls<String>(1)
                    // Produces the name of the key method to look up on the loaded class.
                    buildMemberName(0, 0, 0, memberName)
                    method = keyClass.getMethod(memberName[0], Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-1487268428, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Step 3: Main loop
            if (forwardDecode) {
                val byteArray = fogByteArray!!
                state.length = byteArray.size
                val out = CharArray(state.length)
                state.index = 0
                // This loop never changes state.index itself. It ends only because the reflected
                // call below advances the state it is given.
                while (state.index < state.length) {
                    // out[i] is the table entry at input[len-1-i] + offset, minus key. For input
                    // bytes [b0, b1], out[0] comes from b1 and out[1] from b0. For example, a
                    // table entry with code 200 and a key of 5 gives code 195.
                    out[state.index] = (transformedCharTable!![byteArray[state.length - 1 - state.index] + offset].code - key).toChar()
                    // advances the decode state through the reflected method
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.cache.get(1426998958)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                93 - ImageFormat.getBitsPerPixel(0),
                                (46497 - AndroidCharacter.getMirror('0').code).toChar(),
                                Gravity.getAbsoluteGravity(0, 0) + 47
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(1426998958, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result[0] = String(out)
                return
            }
            if (reverseDecode) {
                val textArray = inputChars!!
                state.length = textArray.size
                val out = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Unlike the byte branch, this one subtracts offset from the character code
                    // before indexing the table.
                    out[state.index] = (transformedCharTable!![textArray[state.length - 1 - state.index].code - offset].code - key).toChar()
                    // advances the decode state through the reflected method
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.cache.get(1426998958)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Resolves the same cache key as the forward branch, so whichever
                            // branch runs first stores the method the other reuses.
                            method = (ReflectionCache.loadClass(
                                95 - uptimeMillis.compareTo(0L),
                                ((android.os.Process.getThreadPriority(0) + 20 shr 6) + 46449).toChar(),
                                View.MeasureSpec.getSize(0) + 47
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(1426998958, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result[0] = String(out)
                return
            }
            // Fallback path. The integers are used directly, offset is subtracted, and the index
            // advances here instead of through reflection.
            val fogArray = fogBytes!!
            state.length = fogArray.size
            val out = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                out[state.index] = (transformedCharTable!![fogArray[state.length - 1 - state.index] - offset].code - key).toChar()
                state.index += 1
            }
            result[0] = String(out)
        }

        @JvmStatic
        private fun buildMemberName(b: Byte, b2: Byte, s: Short, array: Array<in String>) {
            val keystream: ByteArray? = encodedBytes
            val size = b * 3 + 1
            var acc = 108 - b2 * 3
            var keyIndex = 3 - s * 2
            val decoded = ByteArray(size)
            var index = -1
            val end = size - 1
            // A null keystream resets the starting accumulator from end and keyIndex. The loop can
            // then finish without a keystream read only when the size is 1.
            if (keystream == null) {
                acc = -end + keyIndex
                index = -1
            }
            while (true) {
                index++
                decoded[index] = acc.toByte()
                keyIndex++
                if (index == end) {
                    array[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                // keyIndex starts at 3 - 2*s and is incremented before each read. The first
                // keystream entry used is therefore at index 4 - 2*s.
                acc = -keystream!![keyIndex] + acc
            }
        }
    }
}
