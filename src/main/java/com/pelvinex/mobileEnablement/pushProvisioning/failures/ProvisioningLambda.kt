/*
 * Runs one of three completion paths for a provisioning result as a coroutine body, chosen by the
 * integer marker given at construction. Marker -1 passes the stored flags and intent to the
 * controller's OK handler; 0 logs a decoded message and then calls the canceled handler; any other
 * value calls the error handler. The decode routine builds that message one character per round,
 * driving a CipherState through four methods looked up by reflection and kept in
 * ReflectionCache.methodCache. It writes the text into a one-element array instead of returning
 * it, and its two counters are shared by all instances.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the suspend function type directly, so an instance can be passed wherever a suspend
 * block taking a CoroutineScope is expected; every field is fixed at construction and only read in
 * invoke.
 */
internal class ProvisioningLambda(
    private val marker: Int,
    private val controller: ProvisioningController,
    private val isProvisioned: Boolean,
    private val result: Boolean,
    private val anIntent: Intent?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the branch depends only on marker.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (marker) {
            -1 -> ProvisioningController.handleResultOk(controller, isProvisioned, result, anIntent)
            // The message is logged before the canceled handler runs, so a throw from decode or
            // from the String cast means the handler is never called.
            0 -> {
                val blue = Color.blue(0)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val mask = (2203 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar()
                val out = arrayOfNulls<Any>(1)
                decode("", blue, mask, "", "", out)
                // decode leaves its result in out[0]; intern returns the pooled instance of that
                // string.
                Logger.log((out[0] as String).intern())
                ProvisioningController.handleResultCanceled(controller, isProvisioned, result)
            }
            else -> ProvisioningController.handleResultError(controller)
        }
    }

    companion object {
        /**
         * Both counters only ever take values from a sum taken modulo 128, so they stay in 0..127;
         * decodeMirror starts at 1, so the first sum is 1 + 95 = 96.
         */
        private var decodeCounter: Int = 0
        private var decodeMirror: Int = 1
        /**
         * These constants are used only in the per-character formula at the end of the loop, each
         * XOR-ed with XOR_MASK.
         */
        private const val KEY_CHAR: Char = '\ufc96'
        private const val KEY_LONG: Long = -449186002287117862L
        private const val KEY_INT: Int = 1923284118
        private const val XOR_MASK: Long = -0x6b5eb8bc8d5d036aL

        // Decodes an obfuscated string and stores the result in out[0].
        private fun decode(key: String?, shift: Int, mask: Char, seed: String?, data: String?, out: Array<Any?>) {
            val first = decodeMirror + 95
            decodeCounter = first % 128
            if (first % 2 != 0) {
                throw NullPointerException()
            }
            val dataChars: CharArray? = data?.toCharArray()
            val seedChars: CharArray? = seed?.toCharArray()
            val keyChars: CharArray?
            if (key != null) {
                keyChars = key.toCharArray()
                val step = decodeMirror + 51
                decodeCounter = step % 128
            } else {
                keyChars = null
            }
            val state = CipherState()
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            val seedLength = seedChars!!.size
            val seedCopy = CharArray(seedLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
            // Only the first key char is mixed with mask and only the third seed char is shifted,
            // so key needs at least one char and seed at least three.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            seedCopy[2] = seedCopy[2] + shift
            val dataLength = dataChars!!.size
            val decoded = CharArray(dataLength)
            // state.index is both the loop cursor and the output position, and the reflected
            // methods receive it through state.
            state.index = 0
            val beforeLoop = decodeCounter + 123
            decodeMirror = beforeLoop % 128
            // Each round writes one output char and changes keyCopy and seedCopy in place, so
            // later chars depend on earlier rounds.
            while (state.index < dataLength) {
                val step = decodeCounter + 105
                decodeMirror = step % 128
                // firstIndex comes from a reflected call on state and indexes seedCopy, so it must
                // stay below seedLength.
                val firstIndex = try {
                    val args = arrayOf<Any?>(state)
                    // The lookup runs once per cache key; later rounds and later calls reuse the
                    // cached Method.
                    var method = ReflectionCache.methodCache[-1469791320]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 51,
                            ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 56811).toChar(),
                            Color.green(0)
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[-1469791320] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a throw from the target in InvocationTargetException;
                    // rethrowing the cause surfaces the original exception, and any other failure
                    // is rethrown as it is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // secondIndex indexes both keyCopy and seedCopy, so it must fit both arrays.
                val secondIndex = try {
                    val args = arrayOf<Any?>(state)
                    var method = ReflectionCache.methodCache[-1892493146]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.resolveClass(
                            51 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (56811 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[-1892493146] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The modulo cycles through the first four key chars; for example, round 5 reads
                // keyCopy[1].
                val scaledKey = keyCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[firstIndex]
                // The return value of this call is discarded, so any effect it has reaches later
                // steps only through state.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = seedChar.code
                    args[1] = scaledKey
                    args[0] = state
                    var method = ReflectionCache.methodCache[419173508]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.resolveClass(
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 49,
                            (56811 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                            -1 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[419173508] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val scaledSecond = keyCopy[secondIndex].code * 32718
                val seedSecond = seedCopy[firstIndex]
                // mixedChar replaces the seed char at secondIndex, so the next round sees the
                // changed seed.
                val mixedChar = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = seedSecond.code
                    args[0] = scaledSecond
                    var method = ReflectionCache.methodCache[1621945181]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (56811 - View.MeasureSpec.getMode(0)).toChar(),
                            TextUtils.indexOf("", '0') + 1
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1621945181] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                seedCopy[secondIndex] = mixedChar
                // The key char at secondIndex is replaced by state.nextChar before the next
                // statement reads it, so the output uses the new key char, not the old one.
                keyCopy[secondIndex] = state.nextChar
                val position = state.index
                val dataChar = dataChars[state.index]
                // The output char is the low 16 bits of the XOR of the new key char, the data char
                // and the three constant terms; the KEY_INT term is cut to 32 bits and the
                // KEY_CHAR term to 16 bits before they are widened again.
                decoded[position] = (keyCopy[secondIndex].code.toLong()
                        xor dataChar.code.toLong()
                        xor (KEY_LONG xor XOR_MASK)
                        xor (KEY_INT.toLong() xor XOR_MASK).toInt().toLong()
                        xor (KEY_CHAR.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // The string is built only after every position in decoded has been filled.
            val text = String(decoded)
            val last = decodeMirror + 87
            decodeCounter = last % 128
            if (last % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            // out[0] is written only at the end, so if anything throws, the caller's array keeps
            // its old value.
            out[0] = text
        }
    }
}
