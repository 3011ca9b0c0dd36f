/*
 * Starts a card display session. It logs three progress messages produced by the companion's
 * string decoder and fetches a correlation id. It then creates a CardInfo session through
 * CardStorage, registers it with InAppCoreManager and resets it. Finally it applies the
 * environment, publishes the resolved session state and sets the device tag. decryptString
 * resolves its helper methods by reflection on first use and keeps them in
 * ReflectionCache.methodCache, so later calls skip the class and method lookup.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.decode2.CardInfo
import com.pelvinex.mobileEnablement.displayCard.decode2.CardStorage
import com.pelvinex.mobileEnablement.displayCard.decode2.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope

class CardSessionInitializer(private val context: Context) {

    suspend fun runSuspend(scope: CoroutineScope) {
        val startMessage = arrayOfNulls<Any>(1)
        // The int and char arguments are computed from platform calls at run time. The decoded
        // text is written into startMessage[0], and the cast to String relies on decryptString
        // having filled that slot.
        decryptString(Color.green(0), (37156 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(), "", "", "", startMessage)
        Logger.log((startMessage[0] as String).intern())

        val env = StringDecoder.fetchCorrelationId(context)
        Logger.log("$env")

        // A single CardInfo instance is used from here on: it is registered, reset, resolved and
        // read for its card number.
        val session: CardInfo = CardStorage.createStorage(context)
        // The session is registered before reset() so that the manager holds the same object that
        // is reset and later resolved.
        InAppCoreManager.setDisplayCardSession(session)

        val uptimeMillis = SystemClock.uptimeMillis()
        val modeMessage = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getPressedStateDuration() shr 16) - 1861602334,
            ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar(),
            "", "", "", modeMessage
        )
        Logger.log((modeMessage[0] as String).intern())
        session.reset()

        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val resetMessage = arrayOfNulls<Any>(1)
        decryptString(
            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1,
            (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
            "", "", "", resetMessage
        )
        Logger.log((resetMessage[0] as String).intern())

        // The environment is applied before resolving so that awaitResolveSession runs after it is
        // set. The resolved result becomes the manager's published state.
        InAppCoreManager.applyEnvironment(env = env)
        InAppCoreManager.mutableState.value =
            InAppCoreManager.awaitResolveSession(session)
        // When the session has no card number, the tag currently held by the manager is written
        // back unchanged.
        InAppCoreManager.setDeviceTag(session.cardNumber ?: InAppCoreManager.getDeviceTag())
    }

    companion object {
        /**
         * This unsigned literal is reinterpreted as a signed Long. Each key field is XORed with it
         * where it is used, so the raw values of keyLong, keyInt and keyChar never reach the
         * output directly.
         */
        private val KEY_MASK: Long = 0x95798e5a77e00f9aUL.toLong()
        private var keyLong: Long = 6922131787381134399L
        private var keyInt: Int = 2011172762
        private var keyChar: Char = '\u0f9a'
        val encodedOffset: Int = 104
        val encodedBytes: ByteArray? = byteArrayOf()

        // Builds a short method name from the encoded byte table.
        private fun decodeLiteral(sizeSeed: Int, indexSeed: Int, valueSeed: Int): String {
            // The table position starts at 3 * indexSeed + 4 and advances by one for each byte
            // after the first.
            var index = indexSeed * 3 + 4
            val source = encodedBytes
            // The length is 1 - 2 * sizeSeed. For sizeSeed 0 the length is 1, so the result is the
            // single byte 120 - valueSeed and the loop is not reached.
            val size = 1 - sizeSeed * 2
            val buffer = ByteArray(size)
            var value: Int
            var step: Int
            var written: Int
            if (source == null) {
                written = 0
                value = size
                step = 120 - valueSeed
            } else {
                value = 120 - valueSeed
                buffer[0] = value.toByte()
                written = 1
                if (written == size) {
                    return String(buffer, Charsets.ISO_8859_1)
                }
                step = source[index].toInt()
            }
            while (true) {
                // Each later byte is the previous value minus the current table byte. toByte keeps
                // only the low 8 bits, so the running value may wrap.
                value -= step
                index++
                buffer[written++] = value.toByte()
                if (written == size) break
                step = source!![index].toInt()
            }
            return String(buffer, Charsets.ISO_8859_1)
        }

        // Decodes an obfuscated literal into out[0].
        private fun decryptString(shift: Int, offset: Char, tag: String, title: String, prefix: String, out: Array<Any?>) {
            val slots = prefix.toCharArray()
            val encoded = title.toCharArray()
            val ciphertext = tag.toCharArray()
            val cipherState = CipherState()
            // keyStream and slotMask are changed inside the loop. Working on copies leaves encoded
            // and ciphertext as they were read.
            val keyStream = encoded.copyOf()
            val slotMask = ciphertext.copyOf()
            keyStream[0] = (keyStream[0].code xor offset.code).toChar()
            slotMask[2] = (slotMask[2].code + shift).toChar()
            // The output has one char per prefix char, and the loop fills these positions in
            // order.
            val out_buf = CharArray(slots.size)
            cipherState.index = 0

            while (cipherState.index < slots.size) {
                val tableIndex = try {
                    // The lookup key is fixed for each helper, so the class load and getMethod
                    // happen once per process. After that the cached Method is invoked directly.
                    var method = ReflectionCache.methodCache[-892401748]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val owner = ReflectionCache.loadClass(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 2348,
                            (11641 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 48
                        ) as Class<*>
                        method = owner.getMethod(decodeLiteral(0, 0, 0), Any::class.java)
                        ReflectionCache.methodCache[-892401748] = method
                    }
                    (method as Method).invoke(null, cipherState) as Int
                } catch (th_0: Throwable) {
                    // Method.invoke wraps errors thrown by the target in
                    // InvocationTargetException. Rethrowing the cause surfaces the original error
                    // to the caller.
                    throw th_0.cause ?: th_0
                }

                // Both indices come from cipherState, which each helper reads and may update.
                // tableIndex must be computed before nextIndex.
                val nextIndex = try {
                    var method = ReflectionCache.methodCache[130614404]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            2445 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            View.getDefaultSize(0, 0).toChar(),
                            48 - (ViewConfiguration.getTouchSlop() shr 8)
                        ) as Class<*>
                        method = owner.getMethod(decodeLiteral(0, 0, 3), Any::class.java)
                        ReflectionCache.methodCache[130614404] = method
                    }
                    (method as Method).invoke(null, cipherState) as Int
                } catch (th_0: Throwable) {
                    throw th_0.cause ?: th_0
                }

                // The key position cycles through keyStream[0..3], so title needs at least four
                // chars whenever prefix is non-empty.
                val seedValue = keyStream[cipherState.index % 4].code * 32718
                val tableChar = slotMask[tableIndex]
                // This call passes cipherState, the scaled key char and the table char and
                // discards any return value. Its effect can reach the loop only through
                // cipherState, whose value field is read below.
                try {
                    var method = ReflectionCache.methodCache[1010362593]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.alpha(0) + 1594,
                            (((Process.getThreadPriority(0) + 20) shr 6) + 6158).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 46
                        ) as Class<*>
                        method = owner.getMethod(
                            decodeLiteral(0, 0, 2),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[1010362593] = method
                    }
                    (method as Method).invoke(null, cipherState, seedValue, tableChar.code)
                } catch (th_0: Throwable) {
                    throw th_0.cause ?: th_0
                }

                val mixValue = keyStream[nextIndex].code * 32718
                val nextChar = slotMask[tableIndex]
                val mixedChar = try {
                    var method = ReflectionCache.methodCache[-85912023]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val owner = ReflectionCache.loadClass(
                            2208 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            (View.combineMeasuredStates(0, 0) + 38037).toChar(),
                            48 - Color.red(0)
                        ) as Class<*>
                        method = owner.getMethod(
                            decodeLiteral(0, 0, 0x37),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[-85912023] = method
                    }
                    (method as Method).invoke(null, mixValue, nextChar.code) as Char
                } catch (th_0: Throwable) {
                    throw th_0.cause ?: th_0
                }

                // The mixed char is written back at nextIndex, and keyStream takes
                // cipherState.value there. Later rounds therefore see state changed by earlier
                // ones.
                slotMask[nextIndex] = mixedChar
                keyStream[nextIndex] = cipherState.value
                val position = cipherState.index
                val dataChar = slots[cipherState.index]
                // The key terms do not change inside this loop. Because XOR is its own inverse,
                // each output char is the prefix char XORed with the fresh keyStream entry and the
                // same fixed key terms.
                val mixed = (keyStream[nextIndex].code xor dataChar.code).toLong() xor (keyLong xor KEY_MASK)
                // The final toInt().toChar() keeps only the low 16 bits of the combined Long.
                out_buf[position] = ((keyInt.toLong() xor KEY_MASK).toInt().toLong() xor mixed xor
                    (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                cipherState.index++
            }
            // The result is returned through out[0] rather than as a return value.
            out[0] = String(out_buf)
        }
    }
}
