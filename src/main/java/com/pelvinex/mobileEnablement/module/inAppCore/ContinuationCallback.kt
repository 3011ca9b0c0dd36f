/*
 * Turns an integrity result callback into a value for a suspended coroutine. Each callback method
 * logs a decoded message and resumes the held continuation with an Outcome, and success also
 * stores the current time in encrypted storage under a decoded key. decode copies a slice of a
 * shared character table, maps the characters through reflected static methods, then may rotate,
 * reverse and shift them. Reflected methods are resolved once per integer key and kept in
 * ReflectionCache for reuse. A continuation may be resumed only once, so each instance should
 * receive a single onSuccess or onError.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileEnablement.displayCard.provider.IntegrityResultCallback
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.storage.EncryptedStorage
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

class ContinuationCallback(
    private val continuation: Continuation<Outcome>,
    private val cache: EncryptedStorage,
) : IntegrityResultCallback {

    override fun onSuccess() {
        Logger.log(decode(false, intArrayOf(), "").intern())
        // The continuation is resumed before the timestamp is written, so an exception from
        // cache.put comes after the caller has been handed Success.
        continuation.resumeWith(Result.success(Outcome.Success))
        cache.put(decode(true, intArrayOf(), "").intern(), System.currentTimeMillis())
    }

    override fun onError(error: NetworkError) {
        Logger.log(decode(false, intArrayOf(), "").intern())
        // Errors still resume with Result.success and wrap the NetworkError in Outcome.Failure, so
        // the awaiting coroutine gets a value instead of a thrown exception.
        continuation.resumeWith(Result.success(Outcome.Failure(error)))
    }

    companion object {
        @JvmField
        var nameBytes: ByteArray? = byteArrayOf()

        /**
         * When this is non-null, decode maps a copy of every character through a reflected method
         * before taking its slice, and leaves this array unchanged.
         */
        private var charTable: CharArray? = charArrayOf()

        // Looks up a static method once, caches it and invokes it, rethrowing the underlying cause on failure.
        private fun callCached(key: Int, args: Array<out Any?>, resolve: () -> Method): Any? {
            try {
                // Each call site passes its own constant key, so a resolved Method is stored on
                // the first miss and reused on later calls.
                var method = ReflectionCache.methods.get(key)
                if (method == null) {
                    method = resolve()
                    ReflectionCache.methods.put(key, method)
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions in InvocationTargetException, and
                // unwrapping the cause passes the original exception to the caller.
                throw e.cause ?: e
            }
        }

        // Restores an obfuscated string from the shared character table.
        private fun decode(reverse: Boolean, params: IntArray, encoded: String?): String {
            val bytes = encoded?.toByteArray(charset(""))
            val holder = IndexHolder()
            // params holds offset, length, shift and rotation in that order, and the slice taken
            // is table[offset, offset + length).
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            if (table != null) {
                val source = table
                table = CharArray(source.size) { i ->
                    callCached(796869581, arrayOf(source[i].code)) {
                        (ReflectionCache.loadClass(1738, '\u0000', 47) as Class<*>)
                            .getMethod(methodName(-1, 1, 0), Int::class.javaPrimitiveType)
                    } as Char
                }
            }
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    val position = holder.index
                    val current = chars[position]
                    // A byte of 1 at this position picks one two-argument transform and any other
                    // value picks another. Both receive the current character and the previously
                    // decoded one.
                    decoded[position] = if (bytes[position] == 1.toByte()) {
                        callCached(-1624146591, arrayOf(current.code, previous.code)) {
                            (ReflectionCache.loadClass(2637, 15015.toChar(), 48) as Class<*>)
                                .getMethod(
                                    methodName(-1, 0, 0),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                        } as Char
                    } else {
                        callCached(1407696890, arrayOf(current.code, previous.code)) {
                            (ReflectionCache.loadClass(3203, '\u0000', 47) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        } as Char
                    }
                    // The decoded character, not the raw one, is carried into the next position,
                    // which chains each output to the one before it.
                    previous = decoded[holder.index]
                    // Advances the holder's index.
                    callCached(-1985212751, arrayOf(holder, holder)) {
                        (ReflectionCache.loadClass(141, '\u0000', 43) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation. For length 5 and rotation 2, split is 3, so "abcde"
            // becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Runs after rotation, so rotating and then reversing "abcde" with rotation 2 gives
            // "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index++
                }
                chars = reversed
            }
            // Runs last and subtracts shift from every character code. With shift 1, 'b' becomes
            // 'a'.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = chars[i] - shift
                }
            }
            return String(chars)
        }

        // Builds a reflected method name from the name byte table.
        private fun methodName(start: Int, base: Int, half: Int): String {
            var position = start + 4
            // half 0 gives a length of 1, which is what both call sites pass.
            val length = 1 - half * 2
            val source = nameBytes
            // base 0 starts the first byte at 114 and base 1 starts it at 112.
            var value = 114 - base * 2
            val result = ByteArray(length)
            val last = length - 1
            // A null table changes the starting value to position minus value.
            if (source == null) {
                value = position - value
            }
            var i = 0
            while (true) {
                result[i] = value.toByte()
                if (i == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each later byte equals the previous value minus the next nameBytes entry. With
                // length 1 the loop returns before this point, so nameBytes is not read.
                position++
                value -= source!![position]
                i++
            }
        }
    }
}
