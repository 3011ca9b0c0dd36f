/*
 * Logs app foreground and background changes and passes them to InAppCoreInitializer and
 * MepAnalyticsGateway from lifecycle callbacks. The log text and the tag are built at run time by
 * decode. decode runs a sixteen-round transform over two-character blocks. Its round and advance
 * steps are looked up by reflection once and kept in ReflectionCache.methods. methodName builds
 * the round method's name from seed arithmetic.
 */
package com.pelvinex.mobileEnablement.inAppCore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreInitializer
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/*
 * This observer detects when an application enters the background or the foreground
 */
class VisaInAppCoreApplicationObserver : LifecycleObserver {

    /**
     * Runs on ON_START of the observed lifecycle; the initializer is marked ready before analytics
     * is told about the foreground state.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onForeground() {

        Logger.log(decode("", 24).intern())
        InAppCoreInitializer.markReady()
        MepAnalyticsGateway.onForeground(true)

    }

    /**
     * Runs on ON_STOP and mirrors onForeground, refreshing the initializer timestamp and passing
     * false to analytics.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onBackground() {
        Logger.log(decode("", 24).intern())
        InAppCoreInitializer.refreshTimestamp()
        MepAnalyticsGateway.onForeground(false)


    }

    companion object {
        // Seed bytes from which the name of the round function is built
        private val NAME_BYTES = byteArrayOf()

        /**
         * Keys for the two halves of a round; the shift keys go through mixKey, while the round
         * keys are passed unchanged to the reflected round function.
         */
        private const val FIRST_SHIFT_KEY = '\u9a6d'
        private const val FIRST_ROUND_KEY = '\u7821'
        private const val SECOND_SHIFT_KEY = '\uf88f'
        private const val SECOND_ROUND_KEY = '\uf197'

        /**
         * Keys under which the reflected round and advance methods are cached in
         * ReflectionCache.methods.
         */
        private const val ROUND_METHOD_KEY = -1828562413
        private const val ADVANCE_METHOD_KEY = 472835468

        /**
         * Computed once, when the companion object is first initialized.
         */
        private val TAG = decode("", 32).intern()

        /**
         * Decodes an obfuscated string literal, two characters at a time over sixteen rounds,
         * and returns its first [length] characters.
         */
        private fun decode(encrypted: String, length: Int): String {
            val chars = encrypted.toCharArray()
            val state = DecodeState()
            val decoded = CharArray(chars.size)
            // Characters are read in pairs, so the input length must be even; the result keeps
            // only the first length characters.
            state.index = 0
            val block = CharArray(2)
            while (state.index < chars.size) {
                // The running sum restarts at the same value for every block and drops by 40503
                // after each of the 16 rounds.
                var sum = 58224
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                for (round in 0 until 16) {
                    val first = block[1]
                    // block[1] is updated from block[0] first, and block[0] is then updated from
                    // the new block[1], so the two halves must be computed in this order.
                    val firstMixed = (block[0].code + sum) xor ((block[0].code shl 4) + mixKey(FIRST_SHIFT_KEY))
                    val firstShifted = block[0].code ushr 5
                    block[1] = round(first, firstMixed, firstShifted, FIRST_ROUND_KEY)
                    val second = block[0]
                    val secondMixed = (block[1].code + sum) xor ((block[1].code shl 4) + mixKey(SECOND_SHIFT_KEY))
                    val secondShifted = block[1].code ushr 5
                    block[0] = round(second, secondMixed, secondShifted, SECOND_ROUND_KEY)
                    sum -= 40503
                }
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                // Only advance changes state.index here, so the loop ends only once advance moves
                // the index past the input.
                advance(state)
            }
            return String(decoded, 0, length)
        }

        private fun mixKey(key: Char): Int {
            // Converting to Char keeps the low 16 bits, so the result is key.code xor 0x0bcc.
            return (key.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code
        }

        // Looks up (and caches) the round function and applies it to one half of the block
        private fun round(value: Char, mixed: Int, shifted: Int, key: Char): Char {
            try {
                // The Method is resolved and stored only on a cache miss, so later rounds skip the
                // class load and the lookup.
                var method = ReflectionCache.methods[ROUND_METHOD_KEY]
                if (method == null) {
                    val type = ReflectionCache.loadClass(2018, 21723.toChar(), 47) as Class<*>
                    method = type.getMethod(
                        methodName(0, 0, 0),
                        Int::class.java,
                        Int::class.java,
                        Int::class.java,
                        Int::class.java
                    )
                    ReflectionCache.methods[ROUND_METHOD_KEY] = method
                }
                return (method as Method).invoke(null, value.code, mixed, shifted, key.code) as Char
            } catch (e: Throwable) {
                // Throws the cause when there is one, such as the target's own exception wrapped
                // in an InvocationTargetException, so callers see the underlying error.
                throw e.cause ?: e
            }
        }

        // Moves the decode state on to the next block
        private fun advance(state: DecodeState) {
            try {
                var method = ReflectionCache.methods[ADVANCE_METHOD_KEY]
                if (method == null) {
                    method = (ReflectionCache.loadClass(3016, 32785.toChar(), 47) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods[ADVANCE_METHOD_KEY] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                // Unwraps the thrown error the same way as round does.
                throw e.cause ?: e
            }
        }

        private fun methodName(offset: Int, countSeed: Byte, startSeed: Byte): String {
            // With all seeds zero, position is 4, value is 74 and count is 1, so the single byte
            // 74 is written and returned before NAME_BYTES is read.
            var position = startSeed * 4 + 4
            val source = NAME_BYTES
            var value = offset * 2 + 74
            val count = 1 - countSeed * 3
            val result = ByteArray(count)
            var written = 0
            while (true) {
                result[written] = value.toByte()
                written++
                if (written == count) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each further byte adds the next source byte to the running value, which wraps
                // when converted with toByte.
                value += source[position]
                position++
            }
        }
    }
}
