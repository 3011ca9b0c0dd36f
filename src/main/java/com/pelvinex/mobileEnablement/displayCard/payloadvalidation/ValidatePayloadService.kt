/*
 * Posts a payload-validation request and builds the decoder that supplies part of its headers.
 * validatePayload builds the endpoint from the environment configuration, adds one header produced
 * by decodeString and createAuthHeader, encrypts the body, posts it expecting a BaseEncDataModel
 * and decodes that into a ValidatePayloadResponse. decodeString maps the alphabet through
 * transformChar, decodes the source two characters at a time on a grid, then applies a
 * per-character xor pass. Reflective methods are resolved once and kept in ReflectionCache.cache
 * under fixed integer keys, with decodeName rebuilding their names from nameBytes. roundCounter
 * and roundToggle are shared companion state that each decodeString call rewrites, so branch
 * choices depend on earlier calls.
 */
package com.pelvinex.mobileEnablement.displayCard.payloadvalidation

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

internal class ValidatePayloadService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {
    suspend fun validatePayload(request: ValidatePayloadRequest): NetworkResult<ValidatePayloadResponse> {
        // The same path string goes into the endpoint URL and into createAuthHeader, so both must
        // be built from the identical value.
        val uri = "${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/validatePayload"
        val endpoint = Endpoint(environmentConfig.baseUrl + uri)
        // Copies the default headers and adds one entry whose name comes from decodeString and
        // whose value is createAuthHeader over a second decoded string and the path.
        val headers = this.defaultHeaders.newBuilder()
            .add(
                decodeString((TextUtils.getOffsetAfter("", 0) + 113).toByte(), "", 12 - TextUtils.indexOf("", '0')).intern(),
                this.createAuthHeader(
                    decodeString(
                        (76 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte(),
                        "",
                        4 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    ).intern(),
                    uri
                )
            )
            .build()
        val encryptedRequest = this.encryptBody(request)
        // The encrypted body is posted, the reply is read as BaseEncDataModel through the type
        // token, and decode turns it into a ValidatePayloadResponse.
        return dataProvider.post<BaseEncDataModel>(endpoint, headers, encryptedRequest, BaseEncDataModelTypeToken().type)
            .decode(ValidatePayloadResponse::class.java)
    }

    companion object {
        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 185

        /**
         * Each value is taken mod 128, so both stay in 0..127; roundCounter is rewritten only on
         * odd lengths, from roundToggle + 43.
         */
        private var roundCounter = 0
        private var roundToggle = 1
        /**
         * The grid the pair decoding indexes; it is mapped through transformChar on each call, and
         * when null the mapping loop is skipped.
         */
        private var cipherAlphabet: CharArray? = charArrayOf()
        /**
         * Passed through transformChar to give the grid width used in every row * width + column
         * index.
         */
        private var encodedWidth = '\ud311'

        /** Decodes an obfuscated string with a digraph substitution over the decoded alphabet. */
        private fun decodeString(key: Byte, input: String, length: Int): String {
            val source = input.toCharArray()
            // Holds the pair position and both characters; after the first reflective lookup the
            // code reads the rows and columns from it as well.
            val state = DigraphState()
            var alphabet = cipherAlphabet
            if (alphabet != null) {
                val size = alphabet.size
                val decodedAlphabet = CharArray(size)
                var index = 0
                while (index < size) {
                    // The parity of roundCounter + 93 only selects which owner-class supplier
                    // transformChar gets, and that supplier runs only while the method is
                    // uncached. With roundCounter 0, step is 93, odd, so the lower branch runs and
                    // index advances by one.
                    val step = roundCounter + 93
                    roundToggle = step % 128
                    if (step % 2 == 0) {
                        decodedAlphabet[index] = transformChar(alphabet[index]) {
                            ReflectionCache.resolveClass(
                                (Process.myTid() shr 22) + 372,
                                View.getDefaultSize(0, 0).toChar(),
                                53 - View.combineMeasuredStates(0, 0)
                            )
                        }
                        index = index shr 1
                        continue
                    }
                    decodedAlphabet[index] = transformChar(alphabet[index]) {
                        val cpuTime = Process.getElapsedCpuTime()
                        ReflectionCache.resolveClass(
                            ImageFormat.getBitsPerPixel(0) + 373,
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 52
                        )
                    }
                    index++
                }
                // Only the local copy is replaced; cipherAlphabet itself is untouched, so every
                // call maps it again.
                alphabet = decodedAlphabet
            }

            val width = transformChar(encodedWidth) {
                val pointLength = PointF.length(0.0f, 0.0f)
                ReflectionCache.resolveClass(
                    372 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    53 - Color.green(0)
                )
            }.code

            // The output always has length characters, and source must hold at least limit
            // characters for the pair loop to stay in range.
            val result = CharArray(length)
            val limit: Int
            // An odd length leaves one trailing character outside the pairs. With roundToggle 1,
            // step is 44, even, so for length 5 limit becomes 4 and result[4] is source[4] minus
            // key.
            if (length % 2 != 0) {
                val step = roundToggle + 43
                roundCounter = step % 128
                if (step % 2 == 0) {
                    limit = length - 1
                    result[limit] = (source[limit].code - key).toChar()
                } else {
                    limit = length + 36
                    result[limit] = (source[limit].code % key).toChar()
                }
            } else {
                // An even length is decoded entirely in pairs.
                limit = length
            }

            if (limit > 1) {
                state.position = 0
                val step = roundCounter + 79
                // A pair of equal characters has key subtracted from each; otherwise a reflective
                // lookup returns a column, and the grid rule depends on where the two characters
                // lie.
                roundToggle = step % 128
                while (state.position < limit) {
                    state.firstChar = source[state.position]
                    state.secondChar = source[state.position + 1]
                    if (state.firstChar == state.secondChar) {
                        // For example, key 3 and the pair "dd" give "aa", since 100 - 3 = 97.
                        result[state.position] = (state.firstChar.code - key).toChar()
                        result[state.position + 1] = (state.secondChar.code - key).toChar()
                    } else {
                        val column = try {
                            // State and width are interleaved in a fixed 13-argument order, and
                            // the getMethod parameter types below must match it exactly or the
                            // lookup fails.
                            val arguments = arrayOf<Any?>(
                                state, state, width, state, state, width, state,
                                state, width, state, state, width, state
                            )
                            // The method is resolved only on the first miss and reused from the
                            // cache afterwards.
                            var method: Any? = ReflectionCache.cache.get(-1075136107)
                            if (method == null) {
                                val classId = (ViewConfiguration.getWindowTouchSlop() shr 8) + 2159
                                val cpuTime = Process.getElapsedCpuTime()
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val owner = ReflectionCache.resolveClass(
                                    classId,
                                    (1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar(),
                                    48 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                                ) as Class<*>
                                val bytes = nameBytes
                                // Seeds for decodeName come from nameBytes[0]: one less than it,
                                // its negation, and the byte itself.
                                val first = (bytes[0] - 1).toByte()
                                val second = (-bytes[0]).toByte()
                                val third = bytes[0]
                                method = owner.getMethod(
                                    decodeName(first.toInt(), second.toInt(), third.toInt()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java
                                )
                                ReflectionCache.cache.put(-1075136107, method)
                            }
                            (method as Method).invoke(null, *arguments) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps the callee's exception, so the cause is
                            // rethrown; if there is no cause, the caught throwable itself is
                            // rethrown.
                            throw e.cause ?: e
                        }
                        // Same column: the first index comes from a second cached reflective call,
                        // and the second index is computed directly.
                        if (column == state.secondColumn) {
                            val step = roundCounter + 107
                            roundToggle = step % 128
                            val firstIndex = try {
                                val arguments = arrayOf<Any?>(
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                )
                                var method: Any? = ReflectionCache.cache.get(974465790)
                                if (method == null) {
                                    method = (ReflectionCache.resolveClass(
                                        3063 - Gravity.getAbsoluteGravity(0, 0),
                                        (59993 - TextUtils.getTrimmedLength("")).toChar(),
                                        47 - Color.red(0)
                                    ) as Class<*>).getMethod(
                                        "",
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.cache.put(974465790, method)
                                }
                                (method as Method).invoke(null, *arguments) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // With width 5, secondRow 2 and secondColumn 3, this gives 2 * 5 + 3 =
                            // 13.
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = alphabet!![firstIndex]
                            result[state.position + 1] = alphabet!![secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            val step = roundCounter + 119
                            roundToggle = step % 128
                            // Both columns shift left by one with wraparound; adding width first
                            // keeps the sum non-negative. With width 5, column 0 becomes (0 + 5 -
                            // 1) % 5 = 4 and column 3 becomes 2.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = alphabet!![firstIndex]
                            result[state.position + 1] = alphabet!![secondIndex]
                            val nextStep = roundCounter + 17
                            roundToggle = nextStep % 128
                        } else {
                            // Each character keeps its own row and takes the other's column: width
                            // 5, rows 1 and 3, columns 0 and 2 give indices 7 and 15.
                            val firstIndex = state.firstRow * width + state.secondColumn
                            val secondIndex = state.secondRow * width + state.firstColumn
                            result[state.position] = alphabet!![firstIndex]
                            result[state.position + 1] = alphabet!![secondIndex]
                        }
                    }
                    // When limit is even, position lands exactly on it, so source[position + 1]
                    // never goes past limit - 1.
                    state.position += 2
                }
            }

            var index = 0
            while (index < length) {
                // With roundCounter 0, step is 91, odd, so each character is xored with 0x359a and
                // the next one follows; xoring twice with the same constant restores the value.
                val step = roundCounter + 91
                roundToggle = step % 128
                if (step % 2 == 0) {
                    result[index] = (result[index].code or 0x6b).toChar()
                    index += 78
                    continue
                }
                result[index] = (result[index].code xor 0x359a).toChar()
                index++
            }
            return String(result)
        }

        /** Maps a cipher character through the reflectively resolved transform, caching the method. */
        private fun transformChar(value: Char, ownerClass: () -> Any?): Char {
            try {
                val arguments = arrayOf<Any?>(value.code)
                var method: Any? = ReflectionCache.cache.get(646315708)
                if (method == null) {
                    val owner = ownerClass() as Class<*>
                    val bytes = nameBytes
                    val first = (bytes[0] - 1).toByte()
                    val second = (-bytes[0]).toByte()
                    // The third seed here is one minus nameBytes[0], unlike decodeString, which
                    // passes the byte itself.
                    method = owner.getMethod(
                        decodeName(first.toInt(), second.toInt(), (second + 1).toByte().toInt()),
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache.put(646315708, method)
                }
                return (method as Method).invoke(null, *arguments) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /** Rebuilds a reflective member name from the running sums over [nameBytes]. */
        private fun decodeName(sizeSeed: Int, offset: Int, valueSeed: Int): String {
            var position = offset + 4
            val bytes: ByteArray? = nameBytes
            val size = 1 - sizeSeed * 4
            var value = 122 - valueSeed * 55
            val decoded = ByteArray(size)
            val last = size - 1
            var index: Int
            if (bytes == null) {
                index = 0
                value = last + position
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps the low 8 bits, and the mask on return maps them back to 0..255, so
                // 177 becomes -79 and then 177 again.
                position++
                decoded[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte becomes one character with a zero high byte.
                    return String(CharArray(size) { (decoded[it].toInt() and 0xff).toChar() })
                }
                val delta = bytes!![position]
                index = next
                value += delta
            }
        }
    }
}
