/*
 * Runs a suspendable tick callback again and again on its own background HandlerThread, and goes
 * idle after a stop request or too many unsuccessful ticks. Callers drive it through start(),
 * restart() and stop(). Each of these only posts LOOP, IDLE or RESTART messages, so the tick
 * counter is written only on the handler thread, inside handleMessage or the coroutine it
 * launches. A LOOP message runs onTick and then posts the next LOOP after delayMs. After
 * MAX_IDLE_TICKS false results in a row, an IDLE message sets STOPPED and calls onIdle. Log text
 * and the thread name are built at runtime by companion decoders that call cached reflected
 * methods.
 */
package com.pelvinex.mobileEnablement.displayCard.timer

import android.graphics.Color
import android.media.AudioTrack
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decoder.DecodeState3
import com.pelvinex.mobileEnablement.displayCard.decoder.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.runtime.ClassResolver
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Runs [onTick] on a background handler thread every [delayMs] and calls [onIdle]
 * once ticking is stopped.
 */
@Suppress("TooGenericExceptionCaught")
internal class TickScheduler(
    private val delayMs: Long,
    private val onTick: suspend () -> Boolean,
    private val onIdle: () -> Unit
) : Handler.Callback, Scheduler {

    /**
     * The name is decoded once per instance, at construction, so the companion tables must be
     * readable before any scheduler exists. The thread is only created here and begins running in
     * start().
     */
    private val thread = HandlerThread(
        decode(
            ExpandableListView.getPackedPositionForChild(0, 0).sign + 24,
            SystemClock.elapsedRealtimeNanos().sign - 1,
            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
        ).intern(),
        Process.THREAD_PRIORITY_BACKGROUND
    )
    /**
     * Stays null until start() creates it. Because the callback is this, every message is handled
     * by handleMessage on the background thread. The other methods use safe calls, so calling them
     * before start() does nothing.
     */
    private var handler: Handler? = null

    // Number of consecutive idle ticks, or STOPPED once the scheduler went idle.
    private var state = 0

    override fun start() {
        // Locking on the thread keeps two concurrent start() calls from both seeing NEW. Calling
        // Thread.start twice throws IllegalThreadStateException.
        synchronized(thread) {
            // A thread that has already terminated is neither NEW nor alive, so start() then falls
            // through both branches and does nothing.
            if (thread.state == Thread.State.NEW) {
                Logger.log(
                    decode(
                        ExpandableListView.getPackedPositionChild(0L) + 29,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 23,
                        ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 26114).toChar()
                    ).intern()
                )
                // The thread has to run before its looper exists. HandlerThread.getLooper waits
                // until the looper is ready, so the Handler below always gets a usable looper.
                thread.start()
                // The first LOOP is sent without a delay, so the first tick runs right away
                // instead of after delayMs.
                handler = Handler(thread.looper, this).apply { sendEmptyMessage(LOOP) }
            } else if (isThreadAlive && isStopped) {
                // Starting an already running scheduler is a no-op. Only a scheduler that is alive
                // but stopped is woken, and that goes through RESTART.
                handler?.sendEmptyMessage(RESTART)
            }
        }
    }

    override fun restart() {
        Logger.log(
            decode(
                35 - compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
                TextUtils.lastIndexOf("", '0') + 52,
                (Color.rgb(0, 0, 0) + 16777216).toChar()
            ).intern()
        )
        // Unlike RESTART, this neither resets state nor removes a queued IDLE. From STOPPED (-1),
        // a false tick raises state to 0 and a true tick sets it to 0, so ticking resumes with a
        // fresh idle count in either case.
        handler?.sendEmptyMessage(LOOP)
    }

    override fun stop() {
        // Stopping twice, or stopping before start(), posts nothing. The state change and onIdle
        // happen later on the handler thread, not in the caller.
        if (isThreadAlive && !isStopped) {
            Logger.log(
                decode(
                    27 - KeyEvent.keyCodeFromString(""),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 86,
                    (Process.myPid() shr 22).toChar()
                ).intern()
            )
            handler?.sendEmptyMessage(IDLE)
            return
        }
    }

    private val isThreadAlive: Boolean
        get() = thread.isAlive

    private val isStopped: Boolean
        get() = state == STOPPED

    override fun handleMessage(msg: Message): Boolean {
        // Every branch returns true, so the Handler treats each message as handled and unknown
        // codes are silently dropped.
        return when (msg.what) {
            LOOP -> {
                // Removing pending LOOP messages first keeps a single loop chain alive. For
                // example, restart() during the delayMs wait replaces the delayed tick with an
                // immediate one.
                handler?.removeMessages(LOOP)
                // The immediate dispatcher runs the coroutine at once on the handler thread until
                // onTick suspends, and it resumes there too. handler is non-null here because this
                // message came from it.
                CoroutineScope(handler!!.asCoroutineDispatcher().immediate).launch {
                    // Taken before onTick suspends, so an IDLE handled while the tick is in flight
                    // can be detected afterwards.
                    val wasStopped = isStopped
                    val ticked = onTick()
                    // stop() or the idle limit ran while the tick was suspended: stay stopped
                    if (isStopped && !wasStopped) return@launch
                    // A successful tick clears the idle count and schedules the next tick.
                    if (ticked) {
                        state = 0
                        handler?.sendEmptyMessageDelayed(LOOP, delayMs)
                        Logger.log(
                            decodeTickMessage(
                                View.combineMeasuredStates(0, 0).toByte(),
                                compareToZero(AudioTrack.getMinVolume()).toShort(),
                                -845587891 - SystemClock.elapsedRealtimeNanos().sign,
                                -53 - (ViewConfiguration.getTapTimeout() shr 16),
                                635835627 - TextUtils.indexOf("", "")
                            ).intern()
                        )
                    } else {
                        // For example, five false results in a row raise state from 1 to 5, and
                        // each one reschedules. The sixth makes state 6, which equals
                        // MAX_IDLE_TICKS, so IDLE is posted instead of another LOOP.
                        state++
                        if (state < MAX_IDLE_TICKS) {
                            handler?.sendEmptyMessageDelayed(LOOP, delayMs)
                            Logger.log("mepAnalytics scheduler idle $state")
                        } else {
                            // Going through the IDLE message means hitting the idle limit and
                            // calling stop() share the same shutdown steps.
                            handler?.sendEmptyMessage(IDLE)
                            Logger.log(
                                decodeTickMessage(
                                    KeyEvent.normalizeMetaState(0).toByte(),
                                    ExpandableListView.getPackedPositionForGroup(0).sign.toShort(),
                                    -845587893 - ExpandableListView.getPackedPositionChild(0L),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) - 53,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 635835593
                                ).intern()
                            )
                        }
                    }
                }
                true
            }
            IDLE -> {
                // Cancels the delayed tick so nothing runs after stopping. A tick still suspended
                // in onTick then sees the new STOPPED value and returns without rescheduling.
                handler?.removeMessages(LOOP)
                // STOPPED is set before onIdle runs, so a start() call made from inside onIdle
                // sees the scheduler as stopped and posts RESTART.
                state = STOPPED
                // Runs on the background handler thread, not on the caller of stop().
                onIdle()
                Logger.log(
                    decode(
                        KeyEvent.getDeadChar(0, 0) + 29,
                        114 - SystemClock.elapsedRealtime().sign,
                        (SystemClock.elapsedRealtimeNanos().sign + 703).toChar()
                    ).intern()
                )
                true
            }
            RESTART -> {
                Logger.log(
                    decode(
                        29 - KeyEvent.getDeadChar(0, 0),
                        TextUtils.getOffsetBefore("", 0) + 142,
                        (2887 - Color.green(0)).toChar()
                    ).intern()
                )
                // Resetting to 0 makes the next tick count its idle results from scratch, and it
                // is not treated as already stopped.
                state = 0
                // Clearing queued IDLE and LOOP messages first discards a stop posted before this
                // restart and any duplicate ticks, leaving exactly one LOOP queued.
                handler?.removeMessages(IDLE)
                handler?.removeMessages(LOOP)
                handler?.sendEmptyMessage(LOOP)
                true
            }
            else -> true
        }
    }

    /**
     * STOPPED is -1, outside the range 0 to MAX_IDLE_TICKS that the idle counter takes, so it
     * cannot be mistaken for a count.
     */
    private companion object {
        const val LOOP = 1
        const val IDLE = 2
        const val RESTART = 3
        const val STOPPED = -1
        const val MAX_IDLE_TICKS = 6

        private val encodedChars = CharArray(0)
        private const val SEED = 6282758964267903827L
        private val nameBytes = ByteArray(0)
        private const val NAME_SEED = 250

        private val tickNameBytes = ByteArray(0)
        private val tickShorts: ShortArray? = null
        private val tickBytes: ByteArray? = ByteArray(0)
        private const val TICK_KEY = 1846667878
        private const val TICK_OFFSET = -1274543771
        private const val TICK_SALT = 1551322227
        /**
         * Masked constants and table entries are stored XORed with MASK. The decoders recover them
         * by XORing with MASK again, as in TICK_OFFSET xor MASK.
         */
        private const val MASK = -0x56f26a3191ee15aeL

        /**
         * Returns -1, 0 or 1 by sign, for example 0.5f gives 1. NaN fails both comparisons and
         * gives -1.
         */
        private fun compareToZero(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /** Looks up a reflected static method once, caches it and invokes it, unwrapping the cause of failures. */
        private fun invokeCached(key: Int, vararg args: Any?, load: () -> Method): Any? {
            // The cache is keyed by an int id in the shared ClassResolver.methodCache, so each id
            // must always mean the same method. load runs only on a cache miss.
            try {
                var method = ClassResolver.methodCache[key]
                if (method == null) {
                    method = load()
                    ClassResolver.methodCache[key] = method
                }
                // A null receiver means every cached method is called as a static method.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException.
                // Rethrowing the cause surfaces the original exception. Failures inside load pass
                // through the same path.
                throw e.cause ?: e
            }
        }

        /** Builds a string from bytes, each byte being the low half of one char. */
        private fun asciiString(bytes: ByteArray): String =
            String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

        /**
         * Each output char comes from encodedChars[offset + i]. Its code is sent through one
         * reflected method, then mixed with the index, SEED and key by a second, and stored as a
         * Long.
         */
        private fun decode(length: Int, offset: Int, key: Char): String {
            val counter = IndexCounter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                // The index is captured before the reflected calls, because the third call is the
                // only thing in the loop that changes counter.index. The loop relies on it to move
                // forward.
                val position = counter.index
                val encoded = encodedChars[offset + counter.index]
                val stepped = invokeCached(-1310419349, encoded.code) {
                    val type = ClassResolver.resolve(
                        326 - compareToZero(AudioTrack.getMaxVolume()),
                        (TextUtils.getOffsetBefore("", 0) + 18589).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 47
                    ) as Class<*>
                    // NAME_SEED and 7 is 2, and subtracting 2 gives 0. So decodeName gets a length
                    // key of 0, produces one byte from the seed alone and reads nothing from
                    // nameBytes.
                    val nameKey = (NAME_SEED and 7).toByte()
                    val nameLength = (nameKey - 2).toByte()
                    type.getMethod(
                        decodeName(nameKey.toShort(), nameLength.toShort(), nameLength.toInt()),
                        Int::class.javaPrimitiveType
                    )
                } as Long
                val mixed = invokeCached(-586668903, stepped, counter.index.toLong(), SEED, key.code) {
                    val type = ClassResolver.resolve(
                        TextUtils.indexOf("", "", 0) + 1211,
                        View.resolveSize(0, 0).toChar(),
                        Color.alpha(0) + 54
                    ) as Class<*>
                    type.getMethod(
                        decodeName(0, 0, 0),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                } as Long
                values[position] = mixed
                invokeCached(1912590622, counter, counter) {
                    val type = ClassResolver.resolve(
                        184 - TextUtils.getOffsetBefore("", 0),
                        (14225 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 48
                    ) as Class<*>
                    // The same cache id is used in both loops, so this load runs only if the cache
                    // is still empty.
                    type.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
                }
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Only the low 16 bits of each Long survive. For example, 0x10041 becomes the char
                // with code 0x41.
                chars[counter.index] = values[counter.index].toInt().toChar()
                invokeCached(1912590622, counter, counter) {
                    val type = ClassResolver.resolve(
                        SystemClock.elapsedRealtime().sign + 183,
                        (14225 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                        46 - TextUtils.indexOf("", '0', 0)
                    ) as Class<*>
                    type.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
                }
            }
            return String(chars)
        }

        /**
         * The first byte comes from the seed, and each later byte adds the next nameBytes entry,
         * starting at offsetKey*3+4, to the running value. The length lengthKey*2+1 is odd, so
         * keys of 0 give a single byte and read no table entry.
         */
        private fun decodeName(seed: Short, offsetKey: Short, lengthKey: Int): String {
            var index = offsetKey * 3 + 4
            val length = lengthKey * 2 + 1
            var value = 111 - seed * 2
            val out = ByteArray(length)
            var position = 0
            while (true) {
                out[position++] = value.toByte()
                if (position == length) {
                    return asciiString(out)
                }
                value += nameBytes[index]
                index++
            }
        }

        /**
         * Builds a string whose length comes from seed and TICK_KEY. A result of -1 means the
         * length is read from the tables instead. A length of 0 or less returns an empty string.
         */
        private fun decodeTickMessage(mask: Byte, shift: Short, selector: Int, seed: Int, offset: Int): String {
            val state = DecodeState3()
            val builder = StringBuilder()
            var count = invokeCached(-1355265549, seed, TICK_KEY) {
                val type = ClassResolver.resolve(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2780,
                    (compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 42731).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 48
                ) as Class<*>
                val nameKey = (tickNameBytes[3] - 1).toByte()
                type.getMethod(
                    decodeTickName(nameKey.toShort(), nameKey, nameKey),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
            } as Int
            val reset = count == -1
            if (reset) {
                // bytes is null exactly when tickBytes is null, so this picks between the short
                // table and the byte table.
                val bytes = tickBytes?.let { source ->
                    ByteArray(source.size) { index ->
                        invokeCached(675338535, source[index].toInt()) {
                            val type = ClassResolver.resolve(
                                ExpandableListView.getPackedPositionForGroup(0).sign + 2922,
                                KeyEvent.keyCodeFromString("").toChar(),
                                47 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>
                            type.getMethod("", Int::class.javaPrimitiveType)
                        } as Byte
                    }
                }
                count = if (bytes == null) {
                    // Reads the entry at offset plus the unmasked TICK_OFFSET, unmasks it, adds
                    // the unmasked TICK_KEY and truncates the sum to a Short.
                    val value = (tickShorts!![offset + (TICK_OFFSET.toLong() xor MASK).toInt()].toLong() xor MASK)
                        .toInt().toShort()
                    (value + (TICK_KEY.toLong() xor MASK).toInt()).toShort().toInt()
                } else {
                    val index = invokeCached(-1355265549, offset, TICK_OFFSET) {
                        val type = ClassResolver.resolve(
                            2780 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (ExpandableListView.getPackedPositionChild(0L) + 42732).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 48
                        ) as Class<*>
                        val nameKey = (tickNameBytes[3] - 1).toByte()
                        type.getMethod(
                            decodeTickName(nameKey.toShort(), nameKey, nameKey),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    } as Int
                    val value = (tickBytes!![index].toLong() xor MASK).toInt().toByte()
                    (value + (TICK_KEY.toLong() xor MASK).toInt()).toByte().toInt()
                }
            }
            if (count > 0) {
                // The walk goes backwards and reads count-1 entries, so the lowest index it
                // touches is position-(count-2). The reset case starts one entry higher.
                state.position = offset + count - 2 + (TICK_OFFSET.toLong() xor MASK).toInt() + if (reset) 1 else 0
                val target = invokeCached(1003200866, state, selector, TICK_SALT, builder) {
                    val type = ClassResolver.resolve(
                        Color.argb(0, 0, 0, 0) + 3250,
                        (compareToZero(ViewConfiguration.getScrollFriction()) + 20793).toChar(),
                        47 - TextUtils.getCapsMode("", 0, 0)
                    ) as Class<*>
                    type.getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                } as StringBuilder
                // The first character goes to the builder returned by the reflected call. The
                // characters after it are appended to builder, which is what gets returned.
                target.append(state.current)
                state.previous = state.current
                val useBytes = tickBytes != null
                // Starts at 1 because the first character is already emitted.
                state.count = 1
                while (state.count < count) {
                    // Each character is the previous one plus the unmasked entry, shifted,
                    // truncated and XORed with mask. For example, with previous 'a' (97), entry 3
                    // and shift and mask both 0, the next char has code 100. Byte truncation
                    // wraps, so 120+10 becomes -126.
                    state.current = if (useBytes) {
                        val value = (tickBytes!![state.position--].toLong() xor MASK).toInt().toByte()
                        (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (tickShorts!![state.position--].toLong() xor MASK).toInt().toShort()
                        (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        /**
         * Every caller passes the same key three times, derived from tickNameBytes[3]-1, so that
         * table needs at least four entries. A key of 0 gives one byte, while a key of 1 starts at
         * index 2 and reads three entries into a four-byte name.
         */
        private fun decodeTickName(seed: Short, lengthKey: Byte, offsetKey: Byte): String {
            var index = 4 - offsetKey * 2
            var value = seed * 4 + 69
            val length = lengthKey * 3 + 1
            val out = ByteArray(length)
            var position = 0
            while (true) {
                out[position++] = value.toByte()
                if (position == length) {
                    return asciiString(out)
                }
                value += tickNameBytes[index]
                index++
            }
        }
    }
}
