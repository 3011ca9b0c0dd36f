package com.pelvinex.mobileEnablement.displayCard.decode2

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

/**
 * Interface for accessing card data, with default implementations in [CardValidator].
 */
interface CardInfo {

    /** Returns the package name of the given context. */
    fun appPackage(context: Context): String = CardValidator.getPackageName(this, context)

    val cardNumber: String?
        /** Returns the card number. */
        get

    val cardType: String
        /** Returns the string decoded from the embedded key data. */
        get() = CardValidator.decodeString(this)

    val manufacturer: String
        /** Returns the device manufacturer. */
        get() = CardValidator.getManufacturer(this)

    val cardToken: String?
        /** Returns the card token. */
        get

    val holderName: String?
        /** Returns holder name. */
        get

    val expiryDate: String?
        /** Returns expiry date string. */
        get

    val lastUpdated: Long
        /** Returns the time value from the [CryptoClientRegistry] client. */
        get() = CardValidator.getTimeout(this)

    val isActive: Boolean
        /** Returns true when number, holder name, expiry date and token are all non-empty. */
        get() = CardValidator.isValid(this)

    fun refresh()

    fun reset()

    /**
     * Default implementations for [CardInfo].
     */
    object CardValidator {

        private var keyChars: CharArray = CharArray(0)
        var keyBytes = ByteArray(0)

        var maxLength: Int = 0


init {
            initKeys()
        }

        private fun initKeys() {
            keyBytes = ByteArray(0)
            maxLength = 0xC8

        }

        /**
         * Returns true when number, holder name, expiry date and token are all non-empty.
         */
        fun isValid(info: CardInfo): Boolean {

            return !info.cardNumber.isNullOrEmpty() &&
                    !info.holderName.isNullOrEmpty()  &&
                    !info.expiryDate.isNullOrEmpty() &&
                    !info.cardToken.isNullOrEmpty()
        }

        /**
         * Returns the string decoded from the embedded key data.
         */
        fun decodeString(info: CardInfo): String {

            val out = arrayOfNulls<Any>(1)
            decrypt(false, intArrayOf(), "", out)
            return (out[0] as String).intern()
        }

        /**
         * Extracts package name from the context.
         */
        fun getPackageName(info: CardInfo, context: Context): String {

            return context.packageName
        }

        /**
         * Returns device manufacturer string.
         */
        fun getManufacturer(info: CardInfo): String {

            return Build.MANUFACTURER
        }

        /**
         * Returns the time value from the [CryptoClientRegistry] client.
         */
        fun getTimeout(info: CardInfo): Long {

            return CryptoClientRegistry.getClient().currentTimeMillis()
        }

        private fun decrypt(flag: Boolean, params: IntArray, payload: String?, out: Array<Any?>) {
            val seed = payload?.toByteArray(charset(""))
            val holderIdx = IndexHolder()
            val offset = params[0]
            val length = params[1]
            val remap = params[2]
            val rotNorm = params[3]
            val src = keyChars
            val tmp = CharArray(src.size)
            run {
                var idx = 0
                while (idx < tmp.size) {
                    val keyChar = src[idx]
                    tmp[idx] = try {
                        val args = arrayOf<Any?>(keyChar.code)
                        var method = ReflectionCache.cache[796869581]
                        if (method == null) {
                            val classId = 1738 - ExpandableListView.getPackedPositionType(0L)
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                classId,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                47 - Color.green(0)
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (-first).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildName(first.toShort(), second.toShort(), (second + 1).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.java)
                            ReflectionCache.cache[796869581] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    idx++
                }
            }
            val keyData = CharArray(length).also { System.arraycopy(tmp, offset, it, 0, length) }
            var working = keyData
            if (seed != null) {
                val next = CharArray(length)
                holderIdx.index = 0
                var prev: Char = 0.toChar()
                while (holderIdx.index < length) {
                    if (seed[holderIdx.index] == 1.toByte()) {
                        val position = holderIdx.index
                        val current = working[holderIdx.index]
                        next[position] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = prev.code
                            args[0] = current.code
                            var method = ReflectionCache.cache[-1624146591]
                            if (method == null) {
                                val classId = 2637 - Gravity.getAbsoluteGravity(0, 0)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val cls = ReflectionCache.loadClass(
                                    classId,
                                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 15014).toChar(),
                                    Color.rgb(0, 0, 0) + 16777264
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildName(first.toShort(), second.toShort(), (second + 1).toByte(), name)
                                method = cls.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                ReflectionCache.cache[-1624146591] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    } else {
                        val position = holderIdx.index
                        val current = working[holderIdx.index]
                        next[position] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = prev.code
                            args[0] = current.code
                            var method = ReflectionCache.cache[1407696890]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    3202 - TextUtils.lastIndexOf("", '0'),
                                    Color.argb(0, 0, 0, 0).toChar(),
                                    46 - TextUtils.indexOf("", '0', 0)
                                ) as Class<*>).getMethod("", Int::class.java, Int::class.java)
                                ReflectionCache.cache[1407696890] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    prev = next[holderIdx.index]
                    // moves holderIdx on through the cached method
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = holderIdx
                        args[0] = holderIdx
                        var method = ReflectionCache.cache[-1985212751]
                        if (method == null) {
                            val classId = 141 - KeyEvent.getDeadChar(0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.loadClass(
                                classId,
                                (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                TextUtils.getCapsMode("", 0, 0) + 43
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[-1985212751] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                working = next
            }
            if (rotNorm > 0) {
                val rot = CharArray(length)
                System.arraycopy(working, 0, rot, 0, length)
                System.arraycopy(rot, 0, working, length - rotNorm, rotNorm)
                System.arraycopy(rot, rotNorm, working, 0, length - rotNorm)
            }
            if (flag) {
                val rev = CharArray(length)
                holderIdx.index = 0
                while (holderIdx.index < length) { rev[holderIdx.index] = working[length - holderIdx.index - 1]; holderIdx.index++ }
                working = rev
            }
            if (remap > 0) {
                holderIdx.index = 0
                while (holderIdx.index < length) {
                    working[holderIdx.index] = (working[holderIdx.index].toInt() - params[2]).toChar()
                    holderIdx.index++
                }
            }
            out[0] = String(working)
        }

        private fun buildName(prefix: Short, lenHint: Short, xorMask: Byte, out: Array<Any?>) {
            val target = (xorMask * 2) + 1
            val keys = keyBytes
            var value = lenHint + 4
            var step = 0x72 - (prefix.toInt() * 2)
            val buffer = ByteArray(target)
            val stop = target - 1
            var idx = 0
            while (true) {
                buffer[idx] = (step and 0xFF).toByte()
                value++
                val tmp = idx + 1
                if (idx == stop) break
                step += -keys[value]
                idx = tmp
            }
            // one char per byte, high byte zero
            out[0] = String(CharArray(buffer.size) { (buffer[it].toInt() and 0xFF).toChar() })
        }
    }
}
