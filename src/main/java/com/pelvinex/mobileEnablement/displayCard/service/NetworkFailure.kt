/*
 * Sorts network errors into four failure kinds, and its companion holds a string-building routine
 * that runs once during class initialization. fromNetworkError maps each NetworkError onto a
 * failure with no message. The companion's init sets decodeTable, decodeSeed and charKey, derives
 * a shift, a length and an offset from Android framework calls, and then runs decrypt. decrypt
 * builds characters one at a time through two methods looked up by reflection and memoized in
 * ReflectionCache.methodCache, then rotates and optionally reverses the result; decodeName
 * supplies those method names. The private counters are state shared by every call inside the
 * companion.
 */
package com.pelvinex.mobileEnablement.displayCard.service

import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method

sealed class NetworkFailure {
    class NoNetworkFailure(
        var message: String? = null
    ) : NetworkFailure()

    class TimeoutFailure(
        var message: String? = null
    ) : NetworkFailure()

    class ServerFailure(
        var message: String? = null
    ) : NetworkFailure()

    /**
     * Unlike the other kinds, the message is required and private, so code outside cannot read or
     * change it.
     */
    class CustomFailure(private val message: String) :
        NetworkFailure() {
    }

    companion object factory {
        @JvmField
        var decodeTable: ByteArray? = null
        @JvmField
        var decodeSeed = 0

        /**
         * Passed as the second argument to the first reflected method for every character; initKey
         * sets it.
         */
        private var charKey = 0
        /**
         * branchState and branchSeed act as modulo-128 counters that feed each other inside
         * decrypt; for example, branchSeed 1 plus 105 gives branchState 106.
         */
        private var branchState = 0
        private var branchSeed = 1
        private var initSeed = 0
        private var initState = 1

        /**
         * initTable and initKey must run first, because decrypt reads charKey and decodeName reads
         * decodeTable and decodeSeed, which would otherwise still be null and 0.
         */
        init {
            initTable()
            initKey()
            val length = PointF.length(0.0f, 0.0f)
            // PointF.length(0, 0) is 0, so the sign term is 0 and shift is 10.
            val shift = 10 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
            // For a maximum fling velocity below 65536, the shift gives 0 and size is 33.
            val size = 33 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // A positive zoom-controls timeout gives 1 + 109 = 110.
            val offset = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 109
            val out = arrayOfNulls<Any>(1)
            decrypt(shift, size, true, offset, "", out)
            ServerFailure((out[0] as String).intern())
            // With initSeed 0 the step is 67, so initState becomes 67.
            val step = initSeed + 67
            initState = step % 128
            step % 2
        }

        /**
         * The when is an expression with no else branch, so every NetworkError subtype needs a
         * branch here; Unknown and CustomError both collapse into ServerFailure.
         */
        fun fromNetworkError(error: NetworkError): NetworkFailure = when (error) {
            is NetworkError.NoNetwork -> NoNetworkFailure()
            is NetworkError.Timeout -> TimeoutFailure()
            is NetworkError.Server -> ServerFailure()
            is NetworkError.Unknown -> ServerFailure()
            is NetworkError.CustomError -> ServerFailure()
        }

        /**
         * Fills out[0] with a length-character string. Each char starts as offset plus the input
         * char's code and is then replaced by the first reflected method's result for that value
         * and charKey. After that, the second reflected method is called with state as both
         * arguments.
         */
        private fun decrypt(shift: Int, length: Int, reverse: Boolean, offset: Int, encoded: String?, out: Array<Any?>) {
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            // The loop relies on the second reflected call to advance state.index, because nothing
            // else in the loop body changes it.
            while (state.index < length) {
                val step = branchSeed + 105
                branchState = step % 128
                step % 2
                state.current = chars!![state.index]
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val value = result[position]
                val key = charKey
                val mixed = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = value.code
                    // Looked up once and memoized under a fixed integer key, so later characters
                    // and later calls reuse the stored Method.
                    var method = ReflectionCache.methodCache[-7365674]
                    if (method == null) {
                        val classId = TextUtils.lastIndexOf("", '0') + 2302
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val owner = ReflectionCache.loadClass(
                            classId,
                            ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 5199).toChar(),
                            AndroidCharacter.getMirror('0').code
                        ) as Class<*>
                        // With decodeSeed 17, nameBase is 17 and 7 = 1 and nameCount is 0, so
                        // decodeName produces a one-character name.
                        val nameBase = (decodeSeed and 7).toByte()
                        val nameCount = (nameBase - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameBase.toShort(), nameCount.toInt(), nameCount.toShort(), name)
                        // The target must be a static method taking two ints and returning a Char,
                        // since invoke gets a null receiver and its result is cast.
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-7365674] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps exceptions from the target in
                    // InvocationTargetException; rethrowing the cause surfaces the target's own
                    // exception.
                    throw e.cause ?: e
                }
                result[position] = mixed
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = ReflectionCache.methodCache[1162980517]
                    if (method == null) {
                        val classId = 848 - TextUtils.getOffsetBefore("", 0)
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            classId,
                            ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                            47 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // With a count of 0, decodeName returns a one-character name without
                        // reading decodeTable.
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1162980517] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: for length 5 and shift 2, "abcde" becomes "cdeab", with the
            // first two chars moving to the end. shift must not exceed length, or arraycopy
            // throws.
            if (shift > 0) {
                val step = branchSeed + 85
                branchState = step % 128
                step % 2
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Copies the rotated chars back to front into a new array, and the same reflected call
            // advances state.index here as in the first loop.
            if (reverse) {
                val step = branchState + 53
                branchSeed = step % 128
                step % 2
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = ReflectionCache.methodCache[1162980517]
                        // This shares its cache key with the first loop, so it runs only when no
                        // earlier lookup has stored the method.
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                848 - KeyEvent.normalizeMetaState(0),
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                47 - (ViewConfiguration.getScrollBarSize() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1162980517] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val after = branchSeed + 125
                branchState = after % 128
                after % 2
                result = reversed
            }
            out[0] = String(result)
        }

        /**
         * Builds a name of count * 3 + 1 bytes. The first byte is 116 - base, plus size when
         * decodeTable is null. Each later byte adds decodeTable[index] to the previous value, and
         * index starts at 4 - start * 4 after its first increment, so the table needs size - 1
         * entries from there on.
         */
        private fun decodeName(base: Short, count: Int, start: Short, out: Array<Any?>) {
            val size = count * 3 + 1
            var index = 3 - start * 4
            var value = 116 - base
            val table = decodeTable
            val decoded = ByteArray(size)
            var position = 0
            if (table == null) {
                value += size
            }
            while (true) {
                val next = position + 1
                decoded[position] = value.toByte()
                index++
                if (next == size) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = java.lang.String(decoded, 0) as String
                    return
                }
                value += table!![index]
                position = next
            }
        }

        private fun initKey() {
            charKey = -1493266104
        }

        private fun initTable() {
            decodeTable = byteArrayOf()
            decodeSeed = 17
        }
    }
}
