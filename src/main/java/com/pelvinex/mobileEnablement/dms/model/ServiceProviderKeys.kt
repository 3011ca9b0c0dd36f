/*
 * Holds three optional Gson-mapped key values (key_fun, kid_knd and a Jwk) and gives data-class
 * style access to them through getters, component functions, copy, equals, hashCode and toString.
 * Most members also advance opCounter and flipState, kept modulo 128 in the companion object and
 * shared by all instances, and several throw instead of returning when a derived counter has the
 * wrong parity. At class load the companion sets cipherSeed, then builds three constants through
 * constDecode, which feeds each character to methods found by reflection and cached in
 * ReflectionCache.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * This class represents the service provider key information.
 */

class ServiceProviderKeys(
    @SerializedName("key_fun")
    private val keyFunValue: String? = null,
    @SerializedName("kid_knd")
    private val kidKndValue: String? = null,
    private val jwk: Jwk? = null
) : Serializable {
    /**
     * Returns keyFunValue only when the second derived counter is even; e.g. with opCounter 0, i
     * is 7, flipState becomes 7, i3 is 66, opCounter becomes 66 and the value is returned, while
     * an odd i3 throws NullPointerException.
     */
    val keyFun: String?
        get() {
            val i = opCounter + 7
            flipState = i % 128
            val keyFun = this.keyFunValue
            val i3 = flipState + 59
            opCounter = i3 % 128
            if (i3 % 2 == 0) {
                return keyFun
            }
            throw NullPointerException()
        }

    /**
     * Throws when opCounter + 69 is even and otherwise returns kidKndValue; e.g. opCounter 66
     * gives 135, so flipState becomes 7 and the value comes back.
     */
    val kidKnd: String?
        get() {
            val i = opCounter + 69
            flipState = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return this.kidKndValue
        }

    /**
     * Stores (flipState + 7) % 128 in opCounter and returns jwk only when that sum is even; an odd
     * sum throws ArithmeticException with a division-by-zero message although nothing is divided.
     */
    fun getJwk(): Jwk? {
        val i = flipState + 7
        opCounter = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return this.jwk
    }

    /**
     * Destructuring reads the same field as keyFun. The first write to opCounter only feeds the
     * parity check and is then replaced by (flipState + 7) % 128; e.g. flipState 1 gives i 22,
     * passes, and leaves opCounter at 8.
     */
    operator fun component1(): String? {
        var state = flipState
        val i = state + 21
        opCounter = i % 128
        val keyFun = this.keyFunValue
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        state += 7
        opCounter = state % 128
        return keyFun
    }

    /**
     * Has no throwing branch: it returns kidKndValue after moving flipState and then opCounter
     * from it.
     */
    operator fun component2(): String? {
        val i = opCounter + 5
        flipState = i % 128
        val kidKnd = this.kidKndValue
        val i3 = flipState + 89
        opCounter = i3 % 128
        return kidKnd
    }

    /**
     * Has no throwing branch: it returns jwk after moving opCounter from flipState and then
     * flipState from the new opCounter.
     */
    operator fun component3(): Jwk? {
        val i = flipState + 29
        opCounter = i % 128
        val jwk = this.jwk
        val i3 = opCounter + 55
        flipState = i3 % 128
        return jwk
    }

    /**
     * Each argument defaults to the current field, so copy() with no arguments builds a new
     * instance with the same three values; the counter step after construction has no parity
     * check.
     */
    fun copy(
        keyFun: String? = this.keyFunValue,
        kidKnd: String? = this.kidKndValue,
        jwk: Jwk? = this.jwk
    ): ServiceProviderKeys {
        val keys = ServiceProviderKeys(keyFun, kidKnd, jwk)
        val i = opCounter + 109
        flipState = i % 128
        return keys
    }

    /**
     * Everything here belongs to the class rather than an instance, so calls on any
     * ServiceProviderKeys move the same counters.
     */
    companion object {
        @JvmField
        val keyBytes: ByteArray? = byteArrayOf()

        @JvmField
        val keyOffset: Int = 177

        // Counter parity keeps the throwing branches in this class from being taken.
        private var counterA = 0
        /**
         * counterA and counterB are read and written only by constDecode to choose its branch;
         * opCounter and flipState are moved by the instance members and the second init block.
         */
        private var counterB = 1
        private var opCounter = 0
        private var flipState = 1
        /**
         * Set by initCipherSeed and read by constDecode when it combines each decoded value.
         */
        private var cipherSeed = 0L

        /**
         * Kotlin initializes companion members in source order, so this block must stay above the
         * constants: constDecode reads cipherSeed, which would still be 0 if the seed were set
         * later.
         */
        init {
            initCipherSeed()
        }

        /**
         * Each constant is decoded once at class load and interned, so equal strings share one
         * instance; the key is a literal adjusted by platform calls with fixed inputs.
         */
        @JvmField
        val KEY_KIND_REFID: String =
            constDecode("", 32801 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern()

        @JvmField
        val KEY_FUNC_KEY_AUTHENTICITY: String =
            constDecode("", 57916 - TextUtils.lastIndexOf("", '0', 0)).intern()

        @JvmField
        val KEY_FUNC_KEY_AGREEMENT: String =
            constDecode("", View.getDefaultSize(0, 0) + 33997).intern()

        /**
         * Runs after the three constants have been decoded.
         */
        init {
            val i12 = opCounter + 89
            flipState = i12 % 128
        }

        /**
         * Returns a string as long as encoded, built in two passes: the first turns each char into
         * a Long through a reflected method that also receives the DecodeState4 carrying the key,
         * and the second keeps part of each Long as a char. A null encoded fails at the CharArray
         * cast; an empty one skips both loops. Throws at once when counterB + 103 is odd.
         */
        private fun constDecode(encoded: String?, key: Int): String {
            val i = counterB + 103
            counterA = i % 128
            val source: Any?
            if (i % 2 != 0) {
                throw NullPointerException()
            } else if (encoded != null) {
                source = encoded.toCharArray()
            } else {
                source = encoded
            }
            val chars = source as CharArray
            val state = DecodeState4()
            state.key = key.toChar()
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            // Neither branch increments state.index; the second reflected call, given state, has
            // to advance it, or this loop and the one after it would not end.
            while (state.index < chars.size) {
                val i1 = counterA + 27
                counterB = i1 % 128
                // counterA + 27 picks the branch for each char; both call the same two cached
                // methods but combine their result with cipherSeed in different ways.
                if (i1 % 2 == 0) {
                    val index = state.index
                    val ch = chars[state.index]
                    val value: Long = try {
                        // The method is stored under this key on first use, so later calls skip
                        // loadClass and getMethod and both branches reuse whichever lookup ran
                        // first.
                        var method = ReflectionCache.cache.get(-799094515)
                        if (method == null) {
                            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                1165 - KeyEvent.getDeadChar(0, 0),
                                View.combineMeasuredStates(0, 0).toChar(),
                                46 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1)
                            ) as Class<*>
                            method = type.getMethod(
                                methodName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.cache.put(-799094515, method)
                        }
                        (method as Method).invoke(null, ch.code, state, state) as Long
                    } catch (e: Throwable) {
                        // Reflection wraps an exception thrown by the invoked method, so its cause
                        // is rethrown to surface the original error; a failure in the lookup
                        // itself has no cause and is rethrown unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // cipherSeed is -1087161787073013589, smaller in magnitude than
                    // 4610568532247556982, so integer division gives 0 and this OR leaves value
                    // unchanged.
                    decoded[index] = value or (cipherSeed / 4610568532247556982L)
                    try {
                        var method = ReflectionCache.cache.get(-1533575469)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                View.combineMeasuredStates(0, 0) + 1500,
                                (32892 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                                47 - KeyEvent.keyCodeFromString("")
                            ) as Class<*>
                            method = type.getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-1533575469, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Skips the other branch so each character is handled once per pass.
                    continue
                }
                val index = state.index
                val ch = chars[state.index]
                val value: Long = try {
                    var method = ReflectionCache.cache.get(-799094515)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            1165 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 46
                        ) as Class<*>
                        method = type.getMethod(
                            methodName(0, 0, 0),
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.cache.put(-799094515, method)
                    }
                    (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // This branch XORs value with cipherSeed already XORed with a fixed mask.
                decoded[index] = value xor (cipherSeed xor 0x3ffc07a6f935b376L)
                try {
                    var method = ReflectionCache.cache.get(-1533575469)
                    if (method == null) {
                        val classId = 1500 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val elapsed = SystemClock.elapsedRealtime()
                        val type = ReflectionCache.loadClass(
                            classId,
                            (32893 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toChar(),
                            47 - Color.red(0)
                        ) as Class<*>
                        method = type.getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-1533575469, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The second pass restarts at index 0 and depends on the same advancing call to
            // finish.
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // toInt().toChar() keeps only the low 16 bits of each decoded Long.
                result[state.index] = decoded[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.cache.get(-1533575469)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            View.MeasureSpec.getMode(0) + 1500,
                            (32892 - View.MeasureSpec.getMode(0)).toChar(),
                            47 - (ViewConfiguration.getTouchSlop() shr 8)
                        ) as Class<*>
                        method = type.getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-1533575469, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val i1 = counterB + 23
                counterA = i1 % 128
            }
            return String(result)
        }

        /**
         * Builds a name of 1 - size * 3 bytes: the first is base * 4 + 73, and each later byte
         * subtracts the next keyBytes entry from the running value, starting at position 4 - start
         * * 3. The calls here pass size 0, so one byte is written and the method returns before
         * reading the table.
         */
        private fun methodName(start: Short, size: Byte, base: Byte): String {
            var index = 3 - start * 3
            val table = keyBytes
            var value = base * 4 + 73
            val length = 1 - size * 3
            val out = ByteArray(length)
            val last = length - 1
            var pos = 0
            // With no table the first byte becomes index - last instead of the base value.
            if (table == null) {
                value = index + -last
            }
            while (true) {
                out[pos] = value.toByte()
                index++
                if (pos == last) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                pos++
                value += -table!![index]
            }
        }

        /**
         * Gives constDecode a fixed seed; it must run before any constant is decoded.
         */
        private fun initCipherSeed() {
            ServiceProviderKeys.cipherSeed = -1087161787073013589L
        }
    }

    /**
     * The same instance returns true at once; otherwise the three fields are compared with ==,
     * which calls their equals, and a matching instance returns true only when flipState + 57 is
     * even, else it throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i1 = opCounter + 59
            flipState = i1 % 128
            return true
        }
        // A null or any other type returns false, or throws when opCounter + 83 is even.
        if (other !is ServiceProviderKeys) {
            val i2 = opCounter + 83
            flipState = i2 % 128
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }

        if (keyFunValue != other.keyFunValue) return false
        if (kidKndValue != other.kidKndValue) return false
        if (jwk != other.jwk) return false

        val i2 = flipState + 57
        opCounter = i2 % 128
        if (i2 % 2 == 0) {
            return true
        }
        throw NullPointerException()
    }

    /**
     * Combines the three field hashes with the multiplier 31, with null kidKnd and jwk adding 0;
     * e.g. hashes 10 and 20 with a null jwk give 31 * (31 * 10 + 20) + 0 = 10230.
     */
    override fun hashCode(): Int {
        val keyFun = this.keyFunValue
        var result: Int
        if (keyFun == null) {
            val i3 = opCounter + 83
            flipState = i3 % 128
            result = if (i3 % 2 == 0) 1 else 0
        } else {
            result = keyFun.hashCode()
        }
        val kidKnd = this.kidKndValue
        val kidKndHash: Int
        if (kidKnd != null) {
            kidKndHash = kidKnd.hashCode()
        } else {
            val i4 = flipState + 47
            opCounter = i4 % 128
            kidKndHash = 0
        }
        result = 31 * result + kidKndHash
        val jwk = this.jwk
        var jwkHash = 0
        if (jwk == null) {
            val i5 = opCounter + 5
            flipState = i5 % 128
        } else {
            jwkHash = jwk.hashCode()
        }
        result = 31 * result + jwkHash
        return result
    }

    /**
     * Joins the three values in order, a null one showing as "null", and throws instead of
     * returning when opCounter + 29 is even.
     */
    override fun toString(): String {
        val i = opCounter + 29
        flipState = i % 128
        val s = "" + keyFunValue + "" + kidKndValue + "" + jwk + ""
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }
}
