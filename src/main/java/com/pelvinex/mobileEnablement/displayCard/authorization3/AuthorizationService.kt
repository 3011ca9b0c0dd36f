/*
 * Sends an authorization request and decodes the reply. requestAuthorization builds the path once,
 * then uses it both as the URL suffix and as input to createAuthHeader. It encrypts the request
 * body and decodes the encrypted BaseEncDataModel reply into an AuthorizationResponse. The header
 * name and the first argument to createAuthHeader are produced at call time by decodeString.
 * decodeString maps entries of a private character table through static helpers that are looked up
 * by reflection and cached in ReflectionCache, and decodeMethodName supplies those helpers' names.
 */
package com.pelvinex.mobileEnablement.displayCard.authorization3

import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationResponse
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

internal class AuthorizationService constructor(
    configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration
) : BaseService(configuration, httpConfiguration) {

    // Posts the encrypted authorization request with a signed auth header and decodes the encrypted response
    suspend fun requestAuthorization(
        authorizationRequest: AuthorizationRequest
    ): NetworkResult<AuthorizationResponse> {
        // The same path string feeds both the URL and createAuthHeader, so changing it also
        // changes what the header is computed over.
        val path =
            "/${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/authorization"
        // Only the sign of this result is used: it is reduced to -1, 0 or 1 and passed as the
        // offset argument of the header-name decode below.
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The raw body is parsed as BaseEncDataModel through the TypeToken subclass before decode
        // turns it into an AuthorizationResponse.
        return dataProvider.post<BaseEncDataModel>(
            endpoint = Endpoint(environmentConfig.baseUrl.plus(path)),
            headers = defaultHeaders.newBuilder().add(
                decodeString(
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 13,
                    if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                    KeyEvent.normalizeMetaState(0).toChar()
                ).intern(),
                createAuthHeader(
                    decodeString(
                        TextUtils.indexOf("", "", 0, 0) + 4,
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 13,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                    ).intern(),
                    path
                )
            ).build(),
            content = encryptBody(authorizationRequest),
            type = BaseEncDataModelType().type
        ).decode(AuthorizationResponse::class.java)
    }

    private companion object {
        /**
         * decodeMethodName reads size * 3 consecutive entries of this table, starting at index 4 -
         * start * 4.
         */
        private val methodNameBytes: ByteArray = byteArrayOf()
        /**
         * decodeString reads entries offset through offset + length - 1, so every caller's range
         * must lie inside this table or the read throws ArrayIndexOutOfBoundsException.
         */
        private val encodedChars: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third argument of the per-character transform helper in
         * decodeString, so altering it changes every decoded string.
         */
        private const val cipherKey: Long = -36070892323362190L

        // Decodes a string from the encoded character table through reflectively resolved helpers
        private fun decodeString(length: Int, offset: Int, key: Char): String {
            // Works in two passes: the first fills values with one transformed Long per position,
            // and the second narrows each value to a Char. counter.index drives both loops and is
            // reset to 0 before each.
            val counter = IndexCounter()
            val values = LongArray(length)
            counter.index = 0
            // Only the third reflective call in this body can change counter.index, so the loop
            // ends only when that helper moves the index forward.
            while (counter.index < length) {
                val position = counter.index
                val encoded = encodedChars[offset + counter.index]
                val mapped: Long = try {
                    // Resolved once per key: on a cache miss the owner class is loaded and the
                    // method looked up, then stored, so later characters and later decodes reuse
                    // it.
                    var method = ReflectionCache.cache[-1310419349]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val classId = 325 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        val classKey = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 18589).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val owner = ReflectionCache.loadClass(
                            classId, classKey,
                            48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        ) as Class<*>
                        // The method is invoked below with a null receiver, so it must be static
                        // and take one int.
                        method = owner.getMethod(decodeMethodName(0, 2, 0), Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1310419349] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause lets the helper's own exception reach the caller, and e
                    // itself is thrown when there is no cause.
                    throw e.cause ?: e
                }
                val indexValue = counter.index.toLong()
                // Combines the mapped value with its position, cipherKey and the caller's key
                // character code, so the same table entry decodes differently at different
                // positions or keys.
                val transformed: Long = try {
                    var method = ReflectionCache.cache[-586668903]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            1211 - (ViewConfiguration.getEdgeSlop() shr 16),
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            54 - View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>
                        method = owner.getMethod(
                            decodeMethodName(0, 0, 0),
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[-586668903] = method
                    }
                    (method as Method).invoke(null, mapped, indexValue, cipherKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = transformed
                try {
                    var method = ReflectionCache.cache[1912590622]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            184 - (ViewConfiguration.getScrollBarSize() shr 8),
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 14225).toChar(),
                            46 - MotionEvent.axisFromString("")
                        ) as Class<*>
                        // The method takes two Object parameters, so counter is passed as both
                        // arguments.
                        method = owner.getMethod(decodeMethodName(0, 1, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache[1912590622] = method
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // toInt keeps the low 32 bits and toChar keeps the low 16, so only the lower 16
                // bits of each transformed value reach the string.
                chars[counter.index] = values[counter.index].toInt().toChar()
                try {
                    // This lookup shares cache key 1912590622 with the first pass, so after a
                    // non-empty first pass it normally finds the method and skips the loading
                    // branch.
                    var method = ReflectionCache.cache[1912590622]
                    if (method == null) {
                        val classId = 184 - TextUtils.getTrimmedLength("")
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            classId,
                            (14226 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                            47 - TextUtils.getTrimmedLength("")
                        ) as Class<*>
                        method = owner.getMethod(decodeMethodName(0, 1, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache[1912590622] = method
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        // Decodes a helper method name from the name byte table
        private fun decodeMethodName(start: Int, seed: Int, size: Int): String {
            // Length is size * 3 + 1. Every call here passes size 0, which gives a one-byte name
            // derived from seed alone, so the table is never read.
            val length = size * 3 + 1
            var current = 111 - seed * 2
            val table = methodNameBytes
            var tableIndex = 4 - start * 4
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            // The first byte is 111 - seed * 2. Each later byte is the previous byte minus the
            // next table entry, wrapped to 8 bits by toByte.
            bytes[position] = current.toByte()
            while (position != last) {
                val next = table[tableIndex]
                position++
                tableIndex++
                current = -next + current
                bytes[position] = current.toByte()
            }
            // Masking with 0xff maps each signed byte to a char in 0..255 instead of a negative
            // code.
            return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
