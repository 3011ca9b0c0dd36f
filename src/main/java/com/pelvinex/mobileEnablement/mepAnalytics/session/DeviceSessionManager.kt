/*
 * Runs the card session lifecycle. A session start stores configuration in SessionDataHolder,
 * resets the data source, builds a listener and a CardRepository, and then either enrolls with
 * stored credentials or fetches a card. A timeout job on Dispatchers.IO waits for a given delay
 * and reports a session timeout through the supplied callbacks if checkSessionValid still returns
 * true. Log text comes from two decodeString routines, one in the nested companion and one on the
 * object. Each maps a character table through reflectively loaded static methods and then applies
 * an optional chained pass, a rotation, a reversal and a shift. startSession must run before any
 * code that uses the lateinit fields. The exception is checkSessionValid, which turns a missing
 * sessionSource into false.
 */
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
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.util.TypedValue
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CustomKeyManager
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A singleton, so the session fields, the timeout job and the active flag are shared across the
 * whole process.
 */
internal object DeviceSessionManager : SessionTimeoutRunner {

    /**
     * Assigned in startSession. SessionController.start and checkSessionValid read it, and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var cardRepository: CardRepository

    /**
     * A separate type from the package-level SessionController that startSession takes. Its start
     * logs a message and queries the shared repository, and its stop does nothing.
     */
    class SessionController : SessionCallbacks {

        override suspend fun start() {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", decoded)
            Logger.log((decoded[0] as String).intern())
            cardRepository.isAvailable()
        }

        override suspend fun stop() {}

        companion object {

            /**
             * The companion's methodName subtracts these signed byte deltas one after another.
             */
            @JvmField
            var nameBytes: ByteArray? = byteArrayOf()

            /**
             * Only its low three bits are used, as the seed of one method-name lookup. For 177,
             * the value 177 and 7 gives 1.
             */
            @JvmField
            var nameSeed: Int = 177

            /**
             * Updated modulo 128 at several points of decodeString, so it stays within 0..127 once
             * written.
             */
            private var stepCount = 0

            /**
             * Updated modulo 128 at several points of decodeString, so it stays within 0..127 once
             * written.
             */
            private var turnCount = 1

            /**
             * Source characters. When non-null, every entry is mapped through a reflective one-int
             * method before any slicing.
             */
            private var charTable: CharArray? = charArrayOf()

            // Rebuilds a string from the character table; each step is resolved reflectively.
            private fun decodeString(reverse: Boolean, keys: IntArray, mask: String?, out: Array<Any?>) {
                // With the initial turnCount of 1, this is 38, so stepCount becomes 38.
                val first = turnCount + 37
                stepCount = first % 128
                // Gives one byte per position. A byte of 1 selects one reflective method, and any
                // other value selects the second.
                val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
                val cursor = DecodeCursor()
                // keys must hold at least four values: the offset into the table, the output
                // length, the character shift and the rotation.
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
                                // Arguments 0, 0 and -1 give a one-character name with code 112,
                                // which comes from 0 * 2 + 112.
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
                // Takes length characters from offset onward. A range past the end of the table
                // makes arraycopy throw.
                System.arraycopy(table, offset, chars, 0, length)
                if (maskBytes != null) {
                    val masked = CharArray(length)
                    cursor.index = 0
                    // Each output character is computed from the previous output character, so a
                    // change at one position affects every later one.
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
                                    // With nameSeed 177, seed is 1, count is 0 and start is -1, so
                                    // methodName gives a one-character name with code 114.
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
                                    // Other selector values use a second two-int method, which is
                                    // cached under its own key.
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
                        // Takes the value just produced, not the input, as the chain value for the
                        // next position.
                        previous = masked[cursor.index]
                        // Advances cursor.index through a static two-object method that gets the
                        // cursor twice. The loop relies on this call to end.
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
                // Rotates left by rotation places. For example, "abcde" with rotation 2 gives
                // split 3 and then "cdeab". rotation must not exceed length.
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
                            // Mirrors the array, so position i takes the character at length - 1 -
                            // i.
                            reversed[cursor.index] = chars[length - cursor.index - 1]
                            next = cursor.index + 1
                        }
                        cursor.index = next
                    }
                    chars = reversed
                }
                // Subtracts keys[2] from every character. For example, code 100 with shift 3
                // becomes 97.
                if (shift > 0) {
                    cursor.index = 0
                    while (cursor.index < length) {
                        chars[cursor.index] = (chars[cursor.index].code - keys[2]).toChar()
                        cursor.index++
                        val step = stepCount + 29
                        turnCount = step % 128
                    }
                }
                // A new String is built from the final array, which is not shared afterwards.
                out[0] = String(chars)
            }

            // Builds a reflective method name from the name bytes.
            private fun methodName(seed: Int, size: Short, start: Short, out: Array<Any?>) {
                // Arguments of 0 for size and -1 for start give value 112, count 1, position 3 and
                // last 0. The loop then writes one byte and returns.
                val source = nameBytes
                var value = seed * 2 + 112
                val count = size * 4 + 1
                var position = start + 4
                val result = ByteArray(count)
                var index = -1
                val last = count - 1
                // With no delta table, the first value becomes last - position. For example, 0 - 3
                // = -3, which is stored as byte 253.
                if (source == null) {
                    value = last + -position
                    index = -1
                }
                // position moves forward before each delta is read, so the first delta comes from
                // index start + 5.
                while (true) {
                    index++
                    result[index] = value.toByte()
                    position++
                    if (index == last) {
                        out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    // Subtracts each signed delta, whereas the object-level decodeName adds them.
                    value += -source!![position]
                }
            }
        }
    }

    // Key material used by the string decoder
    private val keyBytes: ByteArray? = byteArrayOf()
    /**
     * The character table for the object's decodeString. It is mapped entry by entry through the
     * reflective one-int method before slicing.
     */
    private val keyChars: CharArray? = charArrayOf()

    @Volatile
    private var active: Boolean = false
    /**
     * Assigned only by startSession. checkSessionValid catches the exception thrown if it is read
     * first.
     */
    private lateinit var sessionSource: CardDataSource
    private lateinit var callback: SessionCallback
    /**
     * Null until launchTimeoutJob first runs, and replaced on every later launch.
     */
    private var sessionJob: Job? = null

    fun isActive(): Boolean = active

    fun setActive(isActive: Boolean) {
        active = isActive
    }

    /**
     * The steps must stay in this order. createClient reads the configurations just stored and the
     * callback built just before it. active is set before the network call, so it stays true even
     * if enrollCard or fetchCard throws.
     */
    suspend fun startSession(
        environmentConfiguration: EnvironmentConfiguration,
        httpConfiguration: HttpConfiguration,
        cardDataSource: CardDataSource,
        sessionController: com.pelvinex.mobileEnablement.mepAnalytics.session.SessionController
    ) {
        SessionDataHolder.setConfigurations(environmentConfiguration, httpConfiguration)
        sessionSource = cardDataSource
        sessionSource.reset()
        callback = DeviceSessionListener(sessionSource, sessionController)
        cardRepository = createClient()
        active = true
        // An enrolled source replays its stored client id, token, key id and secret. The !! makes
        // any missing one throw a NullPointerException. Otherwise the code fetches a card for the
        // source's host.
        if (sessionSource.isEnrolled) {
            val message = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", message)
            Logger.log((message[0] as String).intern())
            cardRepository.enrollCard(
                sessionSource.clientId!!,
                sessionSource.token!!,
                sessionSource.keyId!!,
                sessionSource.secret!!,
                null,
                true
            )
        } else {
            Logger.log("" + SessionDataHolder.environmentConfiguration.baseUrl)
            cardRepository.fetchCard(sessionSource.host, null)
        }
    }

    private fun createClient(): CardRepository =
        CustomKeyManager.createKeyManager(
            SessionDataHolder.environmentConfiguration,
            SessionDataHolder.httpConfiguration,
            callback
        )

    /**
     * coroutineScope suspends until the cleanup lambda finishes and rethrows any failure from it.
     */
    suspend fun onSessionComplete(cardDataSource: CardDataSource, repository: CardRepository) =
        coroutineScope { clearCardsTask(cardDataSource, repository)(this) }

    fun startTimeout(milliseconds: Long) {
        // Uses DefaultSessionCallbacks. Callers that need other callbacks call launchTimeoutJob
        // directly.
        launchTimeoutJob(milliseconds, DefaultSessionCallbacks())
    }

    override fun launchTimeoutJob(milliseconds: Long, sessionCallback: SessionCallbacks) {
        val message = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", message)
        Logger.log((message[0] as String).intern())
        // Cancels any earlier job first, so only the newest timeout is tracked in sessionJob.
        cancelJob()
        // The scope is not tied to any lifecycle. Only cancelJob stops the job before its delay
        // ends.
        sessionJob = CoroutineScope(Dispatchers.IO).launch {
            delay(milliseconds)
            // Reports a timeout only while the crypto key is still unexpired. If the key has
            // expired, checkSessionValid detaches the repository listener and nothing is reported.
            if (checkSessionValid()) {
                sessionCallback.getActiveSessionCallback().onSessionCallback(
                    SessionCallbackData(
                        isCraftedData = false,
                        isFallBack = false,
                        resultCode = MEPErrorCodes.ERROR_CODE_SDK_SESSION_TIMEOUT,
                        MEPErrorCodes.ERROR_MESSAGE_SDK_SESSION_TIMEOUT,
                        cause = "Session Timeout"
                    )
                )
            }
        }
    }

    override fun cancelJob() {
        // Logs and cancels only when a job exists and is still active.
        if (isJobActive()) {
            val message = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", message)
            Logger.log((message[0] as String).intern())
            sessionJob?.cancel()
        }
    }

    override fun isJobActive(): Boolean {
        val message = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", message)
        Logger.log((message[0] as String).intern())
        // Returns false when no job has ever been launched.
        sessionJob?.let {
            Logger.log("" + it.isActive)
            return it.isActive
        }
        return false
    }

    fun checkSessionValid(): Boolean {
        return try {
            // A missing crypto key counts as expiry time 0, so it always takes the expired branch.
            val sessionExpiryTime = sessionSource.getCryptoKey()?.expireAt ?: 0L
            // Remaining lifetime. For example, an expireAt 5000 ms in the future gives 5000, which
            // is greater than 0, so the method returns true.
            val sessionExpiredTime = sessionExpiryTime - System.currentTimeMillis()
            if (sessionExpiredTime <= 0) {
                val message = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), "", message)
                Logger.log((message[0] as String).intern())
                // Removes the repository listener once the session has expired.
                cardRepository.setListener(null)
                false
            } else {
                val message = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), "", message)
                Logger.log((message[0] as String).intern())
                true
            }
        } catch (ex: Exception) {
            val message = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", message)
            Logger.log((message[0] as String).intern())
            false
        }
    }

    // Decodes an encoded string literal into out[0]
    private fun decodeString(reverse: Boolean, params: IntArray, data: String?, out: Array<Any?>) {
        // When non-null, each byte chooses which reflective method maps that position.
        val bytes = data?.toByteArray(charset(""))
        val holder = IndexHolder()
        // params holds the same four values as the companion's keys: start, length, shift and
        // rotation.
        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var key = keyChars
        if (key != null) {
            val size = key.size
            val mapped = CharArray(size)
            for (index in 0 until size) {
                val current = key[index]
                val value: Char
                try {
                    val args = arrayOf<Any?>(current.code)
                    // This routine caches in ReflectionCache.cache under the same numeric keys
                    // that the companion uses in ReflectionCache.methods.
                    var method = ReflectionCache.cache[796869581]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1737,
                            (1 - (if (elapsedRealtimeNanos1 < 0L) -1 else if (elapsedRealtimeNanos1 == 0L) 0 else 1)).toChar(),
                            View.resolveSize(0, 0) + 47
                        ) as Class<*>
                        // keyBytes must be non-null and non-empty, since its first byte sets the
                        // name arguments.
                        val keyData = keyBytes!!
                        val count = (keyData[0] - 1).toByte()
                        val base = keyData[0]
                        val name = arrayOfNulls<Any>(1)
                        // If the first key byte were 1, decodeName(0, 1, -1) would give value 112
                        // and size 1, and so a one-character name with code 112.
                        decodeName(count.toInt(), base.toShort(), (-base).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[796869581] = method
                    }
                    value = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                mapped[index] = value
            }
            key = mapped
        }
        var chars = CharArray(length)
        System.arraycopy(key, start, chars, 0, length)
        if (bytes != null) {
            val decoded = CharArray(length)
            holder.index = 0
            var previous = '\u0000'
            while (holder.index < length) {
                // A byte of 1 selects the -1624146591 method, and any other value selects
                // 1407696890, the same split the companion uses.
                if (bytes[holder.index].toInt() != 1) {
                    val position = holder.index
                    val current = chars[holder.index]
                    val value: Char
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        var method = ReflectionCache.cache[1407696890]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = (ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3203,
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 47
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1407696890] = method
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = value
                } else {
                    val position = holder.index
                    val current = chars[holder.index]
                    val value: Char
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        var method = ReflectionCache.cache[-1624146591]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                2637 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (15016 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                                48 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            ) as Class<*>
                            val keyData = keyBytes!!
                            val count = (keyData[0] - 1).toByte()
                            val offset = (-keyData[0]).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // Here base is count rather than the first key byte. If that byte were
                            // 1, this would give value 114 and a one-character name.
                            decodeName(count.toInt(), count.toShort(), offset.toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1624146591] = method
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = value
                }
                // The chain value is the decoded character, so each position depends on all
                // earlier ones.
                previous = decoded[holder.index]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = holder
                    args[0] = holder
                    var method = ReflectionCache.cache[-1985212751]
                    if (method == null) {
                        // resolveSizeAndState(0, 0, 0) is 0, so the first argument is 141.
                        val first = 141 - View.resolveSizeAndState(0, 0, 0)
                        val second = View.getDefaultSize(0, 0).toChar()
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            first,
                            second,
                            43 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[-1985212751] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = decoded
        }
        // Left rotation. For example, length 5 and rotation 2 turn "abcde" into "cdeab".
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reverse) {
            val reversed = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                // Position i takes the character at length - 1 - i.
                reversed[holder.index] = chars[length - holder.index - 1]
                holder.index = holder.index + 1
            }
            chars = reversed
        }
        if (shift > 0) {
            holder.index = 0
            while (holder.index < length) {
                // Char minus Int gives a Char. For example, code 100 with shift 3 becomes 97.
                chars[holder.index] = chars[holder.index] - params[2]
                holder.index = holder.index + 1
            }
        }
        out[0] = String(chars)
    }

    // Decodes a reflected method name from keyBytes into out[0]
    private fun decodeName(count: Int, base: Short, offset: Short, out: Array<Any?>) {
        // value starts at 114 - 2 * base. For example, base 1 gives 112.
        var value = 114 - base * 2
        // Names are count * 3 + 1 characters long, whereas the companion's methodName uses count *
        // 4 + 1.
        val size = count * 3 + 1
        var position = offset + 4
        val key = keyBytes
        val bytes = ByteArray(size)
        val last = size - 1
        var index = 0
        // With no key, the starting position is added to the first value. For example, offset -1
        // gives position 3, so 3 is added.
        if (key == null) {
            value += position
        }
        while (true) {
            // position moves forward before it is read, so the first delta comes from index offset
            // + 5.
            position++
            bytes[index] = value.toByte()
            if (index == last) {
                // Maps each byte to a char in 0..255.
                out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            // Adds the next signed key byte, and the low eight bits are stored on the next pass.
            index++
            value = key!![position] + value
        }
    }
}
