/*
 * Handles card-session lifecycle callbacks from a CardRepository by logging a message and updating
 * DeviceSessionManager: it starts a timeout from the card's expiry time, clears the active flag,
 * runs completion work on an IO coroutine, or removes the shared repository's listener after an
 * auth failure. The companion's decode builds each log text from an encoded string and an integer
 * seed by calling two reflectively resolved methods for each character. decodeMethodName supplies
 * those method names. Two pairs of companion counters are stepped by every callback and decode
 * call, and some callbacks choose a branch by their parity.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bound to one card's data source; when sessionController is null, onStart only updates
 * DeviceSessionManager and the counters.
 */
class DeviceSessionListener internal constructor(
    private val cardContext: CardDataSource,
    private val sessionController: SessionController?
) : SessionCallback {

    /**
     * Starts the timeout and marks the session inactive before any controller is notified, so the
     * manager state is set by the time onSessionStarted runs.
     */
    override fun onStart(repository: CardRepository) {
        Logger.log("${cardContext.getCardId()}")
        DeviceSessionManager.startTimeout(cardContext.getExpiryTime())
        DeviceSessionManager.setActive(false)
        val controller = sessionController
        if (controller != null) {
            // With flowCounter at 1, step is 88 and flowResult becomes 88; the step is even, so
            // marker is 68 and the method returns right after onSessionStarted.
            val step = flowCounter + 87
            flowResult = step % 128
            val marker = if (step % 2 != 0) 60 else 68
            controller.onSessionStarted()
            if (marker != 60) {
                return
            }
            (null as Any?)!!.hashCode()
            return
        }
        // Without a controller only the counters move; for example flowCounter 1 gives step 66,
        // which is even, so nothing else happens.
        val step = flowCounter + 65
        flowResult = step % 128
        if (step % 2 != 0) {
            (null as Array<Any>?)!!.size
            return
        }
    }

    override fun onComplete(repository: CardRepository) {
        // The seed depends only on the sign of the CPU time: a positive value gives 1583, zero
        // gives 1584 and a negative value gives 1585.
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val out = arrayOfNulls<Any>(1)
        decode(
            "",
            1584 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
            out
        )
        // decode always stores a String in out[0] before it returns normally, which this cast
        // relies on.
        Logger.log((out[0] as String).intern())
        // A new IO-dispatcher scope is created on each call and not kept, so onComplete returns
        // without waiting and the job cannot be cancelled from this class.
        CoroutineScope(Dispatchers.IO).launch {
            DeviceSessionManager.onSessionComplete(cardContext, repository)
        }
        // Steps from flowResult into flowCounter, which is the opposite direction from onStart; an
        // odd step returns here.
        val step = flowResult + 103
        flowCounter = step % 128
        if (step % 2 != 0) {
            return
        }
        (null as Array<Any>?)!!.size
    }

    override fun onCancel(repository: CardRepository) {
        val step = flowCounter + 71
        flowResult = step % 128
        // A complex value of 0 converts to 0.0f, so the seed is 19751.
        val complexToFloat = TypedValue.complexToFloat(0)
        val seed = 19751 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val out = arrayOfNulls<Any>(1)
        decode("", seed, out)
        Logger.log((out[0] as String).intern())
        // Restarts the timeout like onStart but leaves the active flag and the controller
        // untouched.
        DeviceSessionManager.startTimeout(cardContext.getExpiryTime())
        val nextStep = flowResult + 77
        flowCounter = nextStep % 128
    }

    override fun onError(repository: CardRepository, failure: NetworkFailure) {
        val step = flowCounter + 117
        flowResult = step % 128
        val message: Any?
        if (step % 2 == 0) {
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val seed = 27792 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
            val out = arrayOfNulls<Any>(1)
            decode("", seed, out)
            message = out[0]
        } else {
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val seed = 28295 ushr (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
            val out = arrayOfNulls<Any>(1)
            decode("", seed, out)
            message = out[0]
        }
        Logger.log((message as String).intern())
        // Unlike onAuthFailure, this keeps the repository listener in place and only clears the
        // active flag.
        DeviceSessionManager.setActive(false)
    }

    override fun onFailure(repository: CardRepository, failure: NetworkFailure) {
        val step = flowCounter + 121
        flowResult = step % 128
        // The seed is 33791 minus whatever index TextUtils reports for an empty search in an empty
        // string.
        val seed = 33791 - TextUtils.indexOf("", "", 0, 0)
        val out = arrayOfNulls<Any>(1)
        decode("", seed, out)
        Logger.log((out[0] as String).intern())
        DeviceSessionManager.setActive(false)
        // This second step reads flowCounter again instead of the just-updated flowResult, so both
        // steps start from the same counter value.
        val nextStep = flowCounter + 91
        flowResult = nextStep % 128
        if (nextStep % 2 != 0) {
            (null as Any?)!!.hashCode()
            return
        }
    }

    override fun onAuthFailure(repository: CardRepository, failure: NetworkFailure) {
        val step = flowCounter + 63
        flowResult = step % 128
        // Parity picks one of two seed formulas; both paths log a decoded message and then run the
        // same listener removal.
        if (step % 2 == 0) {
            val seed = 4408 - TextUtils.lastIndexOf("", '0', 0, 0)
            val out = arrayOfNulls<Any>(1)
            decode("", seed, out)
            Logger.log((out[0] as String).intern())
        } else {
            val seed = 25776 shr TextUtils.lastIndexOf("", '\u0006', 0, 1)
            val out = arrayOfNulls<Any>(1)
            decode("", seed, out)
            Logger.log((out[0] as String).intern())
        }
        // Passes null to setListener on the manager's shared repository, not on the repository
        // argument.
        DeviceSessionManager.cardRepository.setListener(null)
        val nextStep = flowResult + 117
        flowCounter = nextStep % 128
    }

    companion object {

        /**
         * Source bytes that decodeMethodName adds into its running value; it is empty here.
         */
        @JvmField
        val methodNameBytes: ByteArray? = byteArrayOf()

        @JvmField
        val methodNameSeed = 138

        // Counters stepped by decode() on every call
        private var decodeCounter = 0
        private var decodeResult = 1

        // Counters stepped by the callbacks; they pick which branch runs
        private var flowResult = 0
        private var flowCounter = 1

        /**
         * Combined with a second constant in decode to mask each transformed character value.
         */
        private val decodeKey = 2288921654265720015L

        /**
         * Decodes [encoded] with [seed] and stores the result in out[0].
         * Each character is transformed and the state advanced through methods looked up reflectively.
         */
        private fun decode(encoded: String, seed: Int, out: Array<Any?>) {
            // These counters are stepped on entry and in the loops, but they never feed into the
            // decoded result.
            val step = decodeCounter + 103
            decodeResult = step % 128
            val chars = encoded.toCharArray()
            // State carries the seed and the cursor; neither loop increments index itself, so each
            // loop ends only when the reflectively invoked method advances state.index.
            val state = DecodeState4()
            state.seed = seed
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val loopStep = decodeCounter + 97
                decodeResult = loopStep % 128
                val position = state.index
                val ch = chars[state.index]
                val transformed: Long = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    // On a cache miss the class is loaded through ReflectionCache, the method name
                    // comes from decodeMethodName, and the Method is cached so later characters
                    // and calls skip the lookup; it is invoked statically with the char code and
                    // the state twice.
                    var method = ReflectionCache.cache[-799094515]
                    if (method == null) {
                        val targetClass = ReflectionCache.loadClass(
                            1165 - (KeyEvent.getMaxKeyCode() shr 16),
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            View.combineMeasuredStates(0, 0) + 46
                        ) as Class<*>
                        val keyByte: Byte = 0
                        val keyCopy: Byte = keyByte
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(keyByte.toInt(), keyCopy.toShort(), keyCopy.toShort(), nameOut)
                        method = targetClass.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.cache[-799094515] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // to surface the original exception; lookup failures with no cause are
                    // rethrown as they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stored at the position read before the call, because the call may change
                // state.index.
                values[position] = transformed xor (decodeKey xor 0x3ffc07a6f935b376L)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // The same cache key is shared with the second loop, so whichever path
                    // resolves the method first fills the cache for both.
                    var method = ReflectionCache.cache[-1533575469]
                    if (method == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val targetClass = ReflectionCache.loadClass(
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 1500,
                            (32892 - TextUtils.indexOf("", "")).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 48
                        ) as Class<*>
                        val keyByte: Byte = 0
                        val keyCopy: Byte = keyByte
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(keyByte.toInt(), keyCopy.toShort(), (keyCopy + 1).toShort(), nameOut)
                        method = targetClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[-1533575469] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Second pass: the cursor is rewound, and each value is narrowed to an Int and then to
            // a Char, which keeps its low 16 bits.
            val result = CharArray(length)
            state.index = 0
            while (true) {
                if (state.index >= chars.size) {
                    out[0] = String(result)
                    return
                }
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // The same state-advancing method as in the first pass, moving the cursor one
                    // character at a time.
                    var method = ReflectionCache.cache[-1533575469]
                    if (method == null) {
                        val classKey = 1500 - View.getDefaultSize(0, 0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val targetClass = ReflectionCache.loadClass(
                            classKey,
                            (32893 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar(),
                            47 - (ViewConfiguration.getScrollBarSize() shr 8)
                        ) as Class<*>
                        val keyByte: Byte = 0
                        val keyCopy: Byte = keyByte
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(keyByte.toInt(), keyCopy.toShort(), (keyCopy + 1).toShort(), nameOut)
                        method = targetClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[-1533575469] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The counters are stepped once per character of the second pass.
                val loopStep = decodeResult + 21
                decodeCounter = loopStep % 128
            }
        }

        /**
         * Builds a method name from [methodNameBytes] and stores it in out[0].
         */
        private fun decodeMethodName(offset: Int, lengthKey: Short, start: Short, out: Array<Any?>) {
            // The callers pass 0 for offset and lengthKey, which gives index 4 and size 1; a
            // positive lengthKey would make size negative, so ByteArray would throw.
            var index = offset * 3 + 4
            val size = 1 - lengthKey * 4
            val source = methodNameBytes
            // With start 0 current is 73, and with start 1 it is 77; this is the first byte
            // written.
            var current = start * 4 + 73
            val result = ByteArray(size)
            // With size 1, last is 0, so the loop writes one byte and returns before reading
            // source.
            val last = size - 1
            var position: Int
            // With a null source the starting value becomes index plus last instead of the value
            // derived from start.
            if (source == null) {
                current = index + last
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // Each byte is the running sum truncated to 8 bits; the next byte adds
                // source[index] to that sum.
                result[position] = current.toByte()
                val next = position + 1
                if (position == last) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                    return
                }
                current += source!![index]
                index++
                position = next
            }
        }
    }
}
