/*
 * Sends an integrity verification request to the backend. verifyIntegrity delegates to
 * postVerification, which builds the endpoint from the environment base URL, adds one header to
 * the default headers and posts the request as JSON through the data provider. The header's name
 * and value are produced at runtime by decodeString, which runs each cipher table character
 * through two reflectively loaded static methods and turns the resulting longs into chars.
 * Reflected Method objects are kept in ReflectionCache.methodCache under fixed integer keys, so
 * later calls reuse them. The companion counters are static state shared by every instance and
 * call.
 */
package com.pelvinex.mobileEnablement.displayCard.request

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.attestation.VerifyTokenRequest
import com.pelvinex.mobileEnablement.displayCard.decoding.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.DataProvider
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * postVerification reads dataProvider, environmentConfig and defaultHeaders, none of which is
 * declared in this class; both constructor arguments go straight to BaseService.
 */
class IntegrityVerifier(configuration: EnvironmentConfiguration, httpConfig: HttpConfiguration) : BaseService(configuration, httpConfig) {
    /**
     * Returns exactly what postVerification returns; the counter arithmetic around it only updates
     * flowMirror and picks marker.
     */
    suspend fun verifyIntegrity(tokenRequest: VerifyTokenRequest): NetworkResult<Any> {
        // flowCounter starts at 1, so the first call gives step 88, flowMirror 88 and, since 88 is
        // even, marker 41.
        val step = flowCounter + 87
        flowMirror = step % 128
        val marker = if (step % 2 != 0) 37 else 41
        // The request is sent before marker is checked, so the post happens whichever marker was
        // chosen.
        val result = postVerification(tokenRequest)
        if (marker != 41) {
            // Opaque counter check; the null dereference is intentional.
            val missing: Array<Any>? = null
            missing!!.size
        }
        return result
    }

    /**
     * Exceptions from decodeString or its reflective calls are rethrown to the caller rather than
     * wrapped in a NetworkResult.
     */
    private suspend fun postVerification(tokenRequest: VerifyTokenRequest): NetworkResult<Any> {
        val provider: DataProvider = dataProvider
        // The path is appended to baseUrl as given, so a baseUrl ending in a slash produces a
        // double slash.
        val endpoint = Endpoint("${environmentConfig.baseUrl}/api/mep/integrity/google/verification")
        val builder: Headers.Builder = defaultHeaders.newBuilder()

        // Color.argb(0, 0, 0, 0) is 0, so the name is 6 characters long. A scroll delay under
        // 65536 ms shifts to offset 0. A packed position of 0 has type 0, which gives key code
        // 14157.
        val nameLength = 6 - Color.argb(0, 0, 0, 0)
        val nameOffset = ViewConfiguration.getScrollDefaultDelay() shr 16
        val nameKey = (ExpandableListView.getPackedPositionType(0L) + 14157).toChar()
        val nameOut = arrayOfNulls<Any>(1)
        decodeString(nameLength, nameOffset, nameKey, nameOut)
        // decodeString either stores a String in slot 0 or throws, so this cast never sees null.
        val headerName = (nameOut[0] as String).intern()

        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // complexToFraction of 0 is 0.0, so its sign adds 0 and the length is 74.
        // resolveSizeAndState(0, 0, 0) is 0, so the offset is 6. The value therefore reads table
        // positions 6 to 79, right after the name's 0 to 5.
        val valueLength = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 74
        val valueOffset = 6 - View.resolveSizeAndState(0, 0, 0)
        val valueKey = (38645 - TextUtils.getTrimmedLength("")).toChar()
        val valueOut = arrayOfNulls<Any>(1)
        decodeString(valueLength, valueOffset, valueKey, valueOut)

        // The decoded pair is added on top of defaultHeaders through the builder taken above.
        val headers: Headers = builder.set(headerName, (valueOut[0] as String).intern()).build()
        val content = Content(JsonUtil.convertObjectToJson(tokenRequest))
        // VerificationType is a TypeToken<Any>, so the response body is parsed to a generic Any,
        // not to a model class.
        val type: Type = VerificationType().type
        val result = provider.post<Any>(endpoint, headers, content, type)

        // With flowMirror at 88 this gives 163, so flowCounter becomes 35. The step is odd, so
        // control reaches the final return.
        val step = flowMirror + 75
        flowCounter = step % 128
        if (step % 2 == 0) {
            // Opaque counter check; the null dereference is intentional.
            val missing: Any? = null
            missing!!.hashCode()
            return result
        }
        return result
    }

    /**
     * Companion state is shared across all IntegrityVerifier instances and calls.
     */
    companion object {
        @JvmField
        val nameBytes: ByteArray? = byteArrayOf()

        /**
         * 63 and 1 is 1, and 63 and 2 is 2. These are the seeds decodeString passes to
         * decodeMethodName, with size 0 in both cases.
         */
        @JvmField
        val nameSeed: Int = 63

        /**
         * decodeCounter and decodeMirror steer the branches in decodeString. flowMirror and
         * flowCounter are used only by the two network methods. Each is reduced modulo 128 when
         * updated.
         */
        private var decodeCounter = 0
        private var decodeMirror = 1
        private var flowMirror = 0
        private var flowCounter = 1
        /**
         * decodeString reads this table at offset plus the current position.
         */
        private val cipherChars: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third long argument to the per-character method cached under
         * -586668903.
         */
        private val cipherKey: Long = -405013427940011740L

        // Decodes an obfuscated string of the given length from the cipher table using reflective helpers.
        private fun decodeString(length: Int, offset: Int, key: Char, result: Array<Any?>) {
            // Nothing here increments counter.index directly. Both loops rely on the method cached
            // under 1912590622, which receives the counter as both arguments, to move it forward.
            val counter = IndexCounter()
            val values = LongArray(length)
            counter.index = 0
            var round = decodeCounter + 41
            decodeMirror = round % 128
            while (true) {
                // Once every position is filled, the index resets and the longs become chars. With
                // length 0 this branch runs at once and stores an empty string.
                if (counter.index >= length) {
                    val chars = CharArray(length)
                    counter.index = 0
                    while (counter.index < length) {
                        // decodeMirror is odd on arrival here, as the first phase leaves it. The
                        // step is therefore even and the block below is skipped; for example, a
                        // decodeMirror of 53 gives 80.
                        val step = decodeMirror + 27
                        decodeCounter = step % 128
                        if (step % 2 != 0) {
                            chars[counter.index] = values[counter.index].toInt().toChar()
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = counter
                                args[0] = counter
                                // The lookup is lazy. On a miss the owner class comes from
                                // ReflectionCache.loadClass and the name from decodeMethodName,
                                // and the Method is stored so later iterations skip this block.
                                var method: Any? = ReflectionCache.methodCache.get(1912590622)
                                if (method == null) {
                                    val classId = 184 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                                    val classKey = (Color.argb(0, 0, 0, 0) + 14225).toChar()
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    val owner = ReflectionCache.loadClass(
                                        classId, classKey,
                                        (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 46
                                    ) as Class<*>
                                    val nameKey = (nameSeed and 1).toByte()
                                    val nameSize = (nameKey - 1).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    ReflectionCache.methodCache.put(1912590622, method)
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                // Method.invoke wraps a callee's exception in
                                // InvocationTargetException, so rethrowing the cause surfaces the
                                // original. Failures with no cause, such as a missing method, are
                                // rethrown as they are.
                                throw e.cause ?: e
                            }
                            // Opaque counter check; the null dereference is intentional.
                            val missing: Array<Any>? = null
                            missing!!.size
                        }
                        // toInt followed by toChar keeps only the low 16 bits of each decoded
                        // long.
                        chars[counter.index] = values[counter.index].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = counter
                            args[0] = counter
                            var method: Any? = ReflectionCache.methodCache.get(1912590622)
                            if (method == null) {
                                // These give the same loadClass arguments as the miss branch
                                // above. MeasureSpec.getSize(0) is 0, giving 184. getMinVolume is
                                // 0.0, giving char 14225. The length of (0, 0) is 0, giving 47.
                                val classId = 184 - View.MeasureSpec.getSize(0)
                                val minVolume = AudioTrack.getMinVolume()
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val owner = ReflectionCache.loadClass(
                                    classId,
                                    (14225 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 47
                                ) as Class<*>
                                val nameKey = (nameSeed and 1).toByte()
                                val nameSize = (nameKey - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(1912590622, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    result[0] = String(chars)
                    return
                }
                // decodeCounter starts at 0. Each pass sets decodeMirror to decodeCounter plus 53,
                // then decodeCounter to decodeMirror plus 21, which adds 74 modulo 128.
                // decodeCounter therefore stays even and this step stays odd: 53, then 127, then
                // 73.
                val step = decodeCounter + 53
                decodeMirror = step % 128
                if (step % 2 == 0) {
                    val position = counter.index
                    val source = cipherChars[offset % counter.index]
                    val mapped: Long
                    try {
                        // The char's code is boxed as an Integer, and invoke unboxes it for the
                        // int parameter requested in getMethod.
                        val args = arrayOf<Any?>(source.code)
                        var method: Any? = ReflectionCache.methodCache.get(-1310419349)
                        if (method == null) {
                            val classId = View.resolveSize(0, 0) + 325
                            val classKey = (View.resolveSize(0, 0) + 18589).toChar()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = ReflectionCache.loadClass(
                                classId, classKey,
                                48 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                            ) as Class<*>
                            val nameKey = (nameSeed and 2).toByte()
                            val nameSize = (nameKey - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1310419349, method)
                        }
                        mapped = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val index = counter.index.toLong()
                    val keyValue = cipherKey
                    val decoded: Long
                    try {
                        // The argument order matches the lookup below: the mapped long, the
                        // position, cipherKey, then the key char's code as an int.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = keyValue
                        args[1] = index
                        args[0] = mapped
                        var method: Any? = ReflectionCache.methodCache.get(-586668903)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                KeyEvent.getDeadChar(0, 0) + 1211,
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                TextUtils.lastIndexOf("", '0', 0) + 55
                            ) as Class<*>
                            val nameKey = 0.toByte()
                            val nameSize = nameKey
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-586668903, method)
                        }
                        decoded = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The value is stored before the counter-advancing call below, so it lands at
                    // the position it was computed for.
                    values[position] = decoded
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method: Any? = ReflectionCache.methodCache.get(1912590622)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                183 - TextUtils.indexOf("", '0', 0, 0),
                                (14224 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                                47 - Color.argb(0, 0, 0, 0)
                            ) as Class<*>
                            val nameKey = (nameSeed and 1).toByte()
                            val nameSize = (nameKey - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1912590622, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val position = counter.index
                    val source = cipherChars[offset + counter.index]
                    val mapped: Long
                    try {
                        val args = arrayOf<Any?>(source.code)
                        var method: Any? = ReflectionCache.methodCache.get(-1310419349)
                        if (method == null) {
                            // MeasureSpec.makeMeasureSpec(0, 0) and Color.blue(0) are both 0,
                            // giving class id 325 and char 18589.
                            val owner = ReflectionCache.loadClass(
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 325,
                                (Color.blue(0) + 18589).toChar(),
                                47 - TextUtils.indexOf("", "", 0, 0)
                            ) as Class<*>
                            val nameKey = (nameSeed and 2).toByte()
                            val nameSize = (nameKey - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1310419349, method)
                        }
                        mapped = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val index = counter.index.toLong()
                    val keyValue = cipherKey
                    val decoded: Long
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = keyValue
                        args[1] = index
                        args[0] = mapped
                        var method: Any? = ReflectionCache.methodCache.get(-586668903)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1211,
                                (if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1).toChar(),
                                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 53
                            ) as Class<*>
                            val nameKey = 0.toByte()
                            val nameSize = nameKey
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-586668903, method)
                        }
                        decoded = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[position] = decoded
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method: Any? = ReflectionCache.methodCache.get(1912590622)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0, 0) + 184,
                                ((KeyEvent.getMaxKeyCode() shr 16) + 14225).toChar(),
                                47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            ) as Class<*>
                            val nameKey = (nameSeed and 1).toByte()
                            val nameSize = (nameKey - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameKey.toInt(), nameSize.toShort(), nameSize.toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1912590622, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // With decodeMirror at 53 this gives 74, which is the next decodeCounter in the
                // trace noted at the branch check.
                round = decodeMirror + 21
                decodeCounter = round % 128
            }
        }

        // Builds a reflective method name from the seed bytes.
        private fun decodeMethodName(seed: Int, start: Short, size: Short, result: Array<Any?>) {
            // Each caller passes size 0, so the length is 1. The loop then stores one byte and
            // returns before reading source. That byte is 111 minus twice the seed: 111, 109 and
            // 107 for seeds 0, 1 and 2.
            var value = 111 - seed * 2
            val length = 1 - size * 2
            var index = 4 - start * 2
            val source = nameBytes
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            // A null source adds last to the first byte and skips one index. With length 1, last
            // is 0, so only the index changes.
            if (source == null) {
                value += last
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes a char with a zero high byte.
                    result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
                    return
                }
                position++
                value = source!![index] + value
                index++
            }
        }
    }
}
