/*
 * Builds GENERIC_ERROR_DESCRIPTION once, when the companion is first initialized, by running a
 * 42-int table through decrypt. decrypt maps the 18-entry key schedule through a reflected method
 * y to get round keys. It then processes the table two ints at a time in a 16-round Feistel
 * network whose round function is the reflected method v, with a reflected x call after each
 * block. Each reflected Method is looked up once and cached in DynamicLoader.cache. initKeys must
 * run before decrypt, and decrypt writes the shared branchState counter.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockCipher
import java.lang.reflect.Method

/**
 * Holds no instance state; every member lives in the companion.
 */
internal class VPConstants {
    internal companion object {
        private var branchState = 0
        private var branchSeed = 1
        private var initSeed = 1
        /**
         * Null until initKeys runs; decrypt needs it set and at least 18 entries long, since the
         * rounds read indices 0 to 17.
         */
        private var keySchedule: IntArray? = null

        @JvmField
        val GENERIC_ERROR_DESCRIPTION: String

        private var initState = 0

        init {
            // Must come before decrypt: keySchedule starts null, and decrypt would throw at keys!!
            // on a null schedule.
            initKeys()
            val encrypted = intArrayOf(
                1498320924, -435295640, -616582195, -1178164389, -964545547, 663580572, -437684291, -879580102,
                -1359305504, -1176032988, -279896100, 122338841, 851549037, 1778096121, 1859486714, 82341775,
                2031894434, -1312014834, 577682025, -1436699160, 27955093, 490412957, 1470717330, -812715773,
                1200302024, 1126599572, -829901871, 211894726, -2071637309, -1916833243, 1596739421, 805200284,
                -1878569845, 1881387010, 682828296, -1762074911, 694350180, 52874423, 605399900, 1166440927,
                288353425, -663574588
            )
            // View.resolveSize(0, 0) returns 0 because measure spec 0 is UNSPECIFIED, so length is
            // 82, within the 84 chars the 42 ints unpack to.
            val length = 82 - View.resolveSize(0, 0)
            // Single-slot out-parameter, since decrypt returns nothing.
            val result = arrayOfNulls<Any>(1)
            decrypt(encrypted, length, result)
            // intern() returns the JVM's canonical instance, so this string is identical to any
            // other interned string with the same text.
            GENERIC_ERROR_DESCRIPTION = (result[0] as String).intern()
            val next = initSeed + 11
            initState = next % 128
            val parity = next % 2
        }

        // Decrypts [data] with the key schedule and stores the first [length] chars in out[0].
        private fun decrypt(data: IntArray, length: Int, out: Array<Any?>) {
            // Scratch object carrying left, right and index across rounds; the reflected v and x
            // calls receive this same object.
            val cipher = BlockCipher()
            // block holds one 64-bit block as four 16-bit chars; chars collects the output at two
            // chars per input int.
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            var keys = keySchedule
            // First pass maps each key through the reflected y; its result is used only to size
            // keyCount below.
            if (keys != null) {
                val seed = branchSeed + 93
                branchState = seed % 128
                val size: Int
                val transformed: IntArray
                if (seed % 2 != 0) {
                    size = keys.size
                    transformed = IntArray(size)
                } else {
                    size = keys.size
                    transformed = IntArray(size)
                }
                for (index in 0 until size) {
                    val value: Int
                    try {
                        // The Method is resolved lazily through DynamicLoader.loadClass and
                        // getMethod, then reused from the cache under the same key.
                        var method = DynamicLoader.cache[1076153433]
                        if (method == null) {
                            method = (DynamicLoader.loadClass(
                                50 - Color.blue(0),
                                (56811 - KeyEvent.normalizeMetaState(0)).toChar(),
                                View.getDefaultSize(0, 0)
                            ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                            DynamicLoader.cache[1076153433] = method
                        }
                        value = (method as Method).invoke(null, keys[index]) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause surfaces the original exception to the class initializer.
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                keys = transformed
            }
            // keys!! throws when keySchedule is null; keyCount equals the schedule length, 18
            // after initKeys.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            // Second pass maps keySchedule through y again; these values, not the first pass's,
            // become roundKeys.
            var sourceKeys = keySchedule
            if (sourceKeys != null) {
                val seed = branchSeed + 23
                branchState = seed % 128
                val copy: IntArray
                val size: Int
                if (seed % 2 != 0) {
                    size = sourceKeys.size
                    copy = IntArray(size)
                } else {
                    size = sourceKeys.size
                    copy = IntArray(size)
                }
                var index = 0
                while (index < size) {
                    val step = branchSeed + 45
                    branchState = step % 128
                    if (step % 2 != 0) {
                        val value: Int
                        try {
                            var method = DynamicLoader.cache[1076153433]
                            if (method == null) {
                                method = (DynamicLoader.loadClass(
                                    MotionEvent.axisFromString("") + 51,
                                    (56811 - Color.argb(0, 0, 0, 0)).toChar(),
                                    Color.green(0)
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                                DynamicLoader.cache[1076153433] = method
                            }
                            value = (method as Method).invoke(null, sourceKeys[index]) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[index] = value
                        index += 0
                    } else {
                        val value: Int
                        try {
                            var method = DynamicLoader.cache[1076153433]
                            if (method == null) {
                                method = (DynamicLoader.loadClass(
                                    50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                    (Color.green(0) + 56811).toChar(),
                                    View.MeasureSpec.makeMeasureSpec(0, 0)
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                                DynamicLoader.cache[1076153433] = method
                            }
                            value = (method as Method).invoke(null, sourceKeys[index]) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[index] = value
                        index++
                    }
                }
                sourceKeys = copy
            }
            // Copies keyCount entries; keySchedule and both mapped arrays have that length, so the
            // copy stays in bounds.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
            cipher.index = 0
            // Reads data two ints per block, so data.size must be even; within this loop,
            // cipher.index changes only through the x call.
            while (cipher.index < data.size) {
                // Each int splits into its high and low 16 bits; for example, 0x00030004 gives
                // chars 3 and 4.
                block[0] = (data[cipher.index] shr 16).toChar()
                block[1] = data[cipher.index].toChar()
                block[2] = (data[cipher.index + 1] shr 16).toChar()
                block[3] = data[cipher.index + 1].toChar()
                // Reassembles the ints from their halves, so left and right equal data[index] and
                // data[index + 1].
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code
                BlockCipher.prepareKeys(roundKeys)
                // In each round, left is keyed with roundKeys[round] and mixed, v turns that into
                // a new value, and the halves rotate so the old right becomes left.
                for (round in 0 until 16) {
                    cipher.left = cipher.left xor roundKeys[round]
                    val mixed = BlockCipher.mixHalf(cipher.left)
                    val value: Int
                    try {
                        var method = DynamicLoader.cache[290555948]
                        if (method == null) {
                            method = (DynamicLoader.loadClass(
                                50 - View.getDefaultSize(0, 0),
                                (MotionEvent.axisFromString("") + 56812).toChar(),
                                TextUtils.indexOf("", "", 0, 0)
                            ) as Class<*>).getMethod(
                                "v",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            DynamicLoader.cache[290555948] = method
                        }
                        value = (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cipher.left = cipher.right
                    cipher.right = value
                }
                // Undoes the last rotation and applies roundKeys[16] and [17], which is why the
                // schedule needs 18 entries.
                val swap = cipher.left
                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor roundKeys[16]
                cipher.left = cipher.left xor roundKeys[17]
                val leftCopy = cipher.left
                val rightCopy = cipher.right
                // ushr keeps the split unsigned; toChar keeps only the low 16 bits in each case.
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.prepareKeys(roundKeys)
                // The block at index i fills chars 2i to 2i+3; for index 2 that is chars 4 to 7,
                // so the output stays in input order.
                chars[cipher.index * 2] = block[0]
                chars[cipher.index * 2 + 1] = block[1]
                chars[cipher.index * 2 + 2] = block[2]
                chars[cipher.index * 2 + 3] = block[3]
                try {
                    var method = DynamicLoader.cache[-532282069]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = (DynamicLoader.loadClass(
                            51 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                            (Color.alpha(0) + 56811).toChar(),
                            Color.argb(0, 0, 0, 0)
                        ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                        DynamicLoader.cache[-532282069] = method
                    }
                    (method as Method).invoke(null, cipher, cipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Truncates to length: 82 of the 84 chars, dropping the last two; a length beyond
            // chars.size would throw.
            out[0] = String(chars, 0, length)
        }

        /**
         * Allocates the 18-entry schedule that decrypt reads; it must run before decrypt.
         */
        private fun initKeys() {
            // placeholder key
            keySchedule = IntArray(18)
        }
    }
}
