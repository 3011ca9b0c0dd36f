/*
 * Wraps a CompletableDeferred<Boolean> as a suspend function of CoroutineScope. invoke delegates
 * to runAwait, which suspends on deferred.await() and hands back the completed value. Both methods
 * also update counters shared in the companion object, and keep each one in 0..127 by taking a sum
 * modulo 128; the parity of those sums picks a branch. The companion also holds decodeString,
 * which turns an encoded string into text through CipherState2 and two methods that are looked up
 * by reflection and cached in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Method

/**
 * Suspend block that waits for [deferred] and returns its result.
 */
internal class DeferredAwaitLambda(private val deferred: CompletableDeferred<Boolean>) :
    suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // With stateCounter at 1, i is 68, so sequence becomes 68 and flag is 10 because 68 is
        // even.
        val i = stateCounter + 67
        sequence = i % 128
        val flag = if (i % 2 != 0) 96 else 10
        // The scope is passed along but runAwait never reads it, so the result is whatever value
        // the deferred completes with.
        val result = runAwait(scope)
        if (flag != 10) {
            @Suppress("UNUSED_VARIABLE", "DIVISION_BY_ZERO")
            val zero = 25 / 0
        }
        return result
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun runAwait(scope: CoroutineScope): Boolean {
        val i = stateCounter + 119
        sequence = i % 128
        val created = stateCounter + 37
        sequence = created % 128
        // Suspends until the deferred is completed; if it completes exceptionally, await rethrows
        // that exception here.
        val result = deferred.await()
        // Starting from sequence 38, next is 157 and stateCounter becomes 29; 157 is odd, so the
        // branch below is skipped.
        val next = sequence + 119
        stateCounter = next % 128
        if (next % 2 == 0) {
            @Suppress("UNUSED_VARIABLE", "DIVISION_BY_ZERO")
            val zero = 80 / 0
        }
        return result
    }

    private companion object {
        private var lastStateIndex = 0
        private var stateSeed = 1
        val xorKey = -5337707534263670080L
        private var stateCounter = 1
        private var sequence = 0

        /**
         * Writes the decoded text into out[0] instead of returning it, so out needs at least one
         * slot. The first four prepared chars act as a prefix and are never output. Each later
         * char is XORed with the prefix char at index % 4, then the reflected call maps that
         * value, its offset past the prefix and xorKey to the output char.
         */
        private fun decodeString(encoded: String?, seed: Int, out: Array<Any?>) {
            val input = encoded?.toCharArray()
            val cipherState = CipherState2()
            val chars = CipherState2.prepare(xorKey xor 0x115ecac6fe020ea6L, input, seed)
            cipherState.index = 4
            while (cipherState.index < chars.size) {
                cipherState.relativeIndex = cipherState.index - 4
                val position = cipherState.index
                val mixed = (chars[cipherState.index].code xor chars[cipherState.index % 4].code).toLong()
                val offset = cipherState.relativeIndex.toLong()
                val key = xorKey
                val charValue = try {
                    // The reflected method is resolved once, stored under a fixed id in
                    // ReflectionCache.methodCache, and reused on later passes.
                    var method: Any? = ReflectionCache.methodCache.get(-913542136)
                    if (method == null) {
                        val classId = 2922 - TextUtils.indexOf("", "", 0, 0)
                        val minVolume = AudioTrack.getMinVolume()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.loadClass(
                            classId,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                            47 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(-913542136, method)
                    }
                    (method as Method).invoke(null, mixed, offset, key) as Char
                } catch (th: Throwable) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                    // cause is rethrown when present to surface the underlying error.
                    val cause = th.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw th
                }
                chars[position] = charValue
                // Nothing else in the loop changes cipherState.index, so the loop depends on this
                // call, which receives cipherState, to move it forward.
                try {
                    var method: Any? = ReflectionCache.methodCache.get(1524650808)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            2969 - ExpandableListView.getPackedPositionType(0L),
                            (Process.getGidForName("") + 1).toChar(),
                            47 - TextUtils.indexOf("", "", 0)
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methodCache.put(1524650808, method)
                    }
                    (method as Method).invoke(null, cipherState, cipherState)
                } catch (th: Throwable) {
                    val cause = th.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw th
                }
            }
            // Skips the four prefix chars; a prepared array of exactly four chars yields an empty
            // string.
            val decoded = String(chars, 4, chars.size - 4)
            // With stateSeed at 1, counter is 56, so lastStateIndex becomes 56 and the even path
            // stores the result at the end.
            val counter = stateSeed + 55
            lastStateIndex = counter % 128
            if (counter % 2 != 0) {
                val obj: Any? = null
                obj!!.hashCode()
                out[0] = decoded
                return
            }
            out[0] = decoded
        }
    }
}
