package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.codec.DecodeCursor
import com.pelvinex.mobileEnablement.displayCard.reflect.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

internal object DeviceSessionManager {

    private lateinit var cardRepository: CardRepository

    class SessionController : SessionCallbacks {

        override suspend fun start() {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", decoded)
            Logger.log((decoded[0] as String).intern())
            cardRepository.trackInfrastructureCardStatus()
        }

        override suspend fun stop() {}

        companion object {

            @JvmField
            var nameBytes: ByteArray? = byteArrayOf()

            @JvmField
            var nameSeed: Int = 177

            private var stepCount = 0

            private var turnCount = 1

            private var charTable: CharArray? = charArrayOf()

            // Rebuilds a string from the character table; each step is resolved reflectively.
            private fun decodeString(reverse: Boolean, keys: IntArray, mask: String?, out: Array<Any?>) {
                val first = turnCount + 37
                stepCount = first % 128
                val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
                val cursor = DecodeCursor()
                val offset = keys[0]
                val length = keys[1]
                val shift = keys[2]
                val rotation = keys[3]
                var table = charTable
                if (table != null) {
                    val mapped = CharArray(table.size)
                    for (index in table.indices) {
                        val step = stepCount + 33
                        turnCount = step % 128
                        val current = table[index]
                        val mappedChar = try {
                            val args = arrayOf<Any?>(current.code)
                            var method = ReflectionCache.methods[796869581]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    Drawable.resolveOpacity(0, 0) + 1738,
                                    View.resolveSizeAndState(0, 0, 0).toChar(),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47
                                ) as Class<*>
                                val seed: Byte = 0
                                val count: Byte = seed
                                val name = arrayOfNulls<Any>(1)
                                methodName(seed.toInt(), count.toShort(), (count - 1).toByte().toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.java)
                                ReflectionCache.methods[796869581] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = mappedChar
                    }
                    table = mapped
                }
                var chars = CharArray(length)
                System.arraycopy(table, offset, chars, 0, length)
                if (maskBytes != null) {
                    val masked = CharArray(length)
                    cursor.index = 0
                    var previous = '\u0000'
                    while (cursor.index < length) {
                        val step = turnCount + 61
                        stepCount = step % 128
                        if (maskBytes[cursor.index].toInt() == 1) {
                            val index = cursor.index
                            val current = chars[cursor.index]
                            val mappedChar = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                var method = ReflectionCache.methods[-1624146591]
                                if (method == null) {
                                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val cls = ReflectionCache.loadClass(
                                        2638 - actionTimeout.compareTo(0L),
                                        (15015 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                        View.MeasureSpec.getSize(0) + 48
                                    ) as Class<*>
                                    val seed = (nameSeed and 7).toByte()
                                    val count = (seed - 1).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    methodName(seed.toInt(), count.toShort(), (count - 1).toByte().toShort(), name)
                                    method = cls.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                    ReflectionCache.methods[-1624146591] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            masked[index] = mappedChar
                        } else {
                            val index = cursor.index
                            val current = chars[cursor.index]
                            val mappedChar = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                var method = ReflectionCache.methods[1407696890]
                                if (method == null) {
                                    method = (ReflectionCache.loadClass(
                                        3203 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                        (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                        ImageFormat.getBitsPerPixel(0) + 48
                                    ) as Class<*>).getMethod("", Int::class.java, Int::class.java)
                                    ReflectionCache.methods[1407696890] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            masked[index] = mappedChar
                        }
                        previous = masked[cursor.index]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            var method = ReflectionCache.methods[-1985212751]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    ExpandableListView.getPackedPositionChild(0L) + 142,
                                    TextUtils.getCapsMode("", 0, 0).toChar(),
                                    Color.green(0) + 43
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methods[-1985212751] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    chars = masked
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    cursor.index = 0
                    while (cursor.index < length) {
                        val step = stepCount + 115
                        turnCount = step % 128
                        val next: Int
                        if (step % 2 == 0) {
                            reversed[cursor.index] = chars[(length / cursor.index) shl 1]
                            next = cursor.index / 0
                        } else {
                            reversed[cursor.index] = chars[length - cursor.index - 1]
                            next = cursor.index + 1
                        }
                        cursor.index = next
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    cursor.index = 0
                    while (cursor.index < length) {
                        chars[cursor.index] = (chars[cursor.index].code - keys[2]).toChar()
                        cursor.index++
                        val step = stepCount + 29
                        turnCount = step % 128
                    }
                }
                out[0] = String(chars)
            }

            // Builds a reflective method name from the name bytes.
            private fun methodName(seed: Int, size: Short, start: Short, out: Array<Any?>) {
                val source = nameBytes
                var value = seed * 2 + 112
                val count = size * 4 + 1
                var position = start + 4
                val result = ByteArray(count)
                var index = -1
                val last = count - 1
                if (source == null) {
                    value = last + -position
                    index = -1
                }
                while (true) {
                    index++
                    result[index] = value.toByte()
                    position++
                    if (index == last) {
                        out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    value += -source!![position]
                }
            }
        }
    }
}
