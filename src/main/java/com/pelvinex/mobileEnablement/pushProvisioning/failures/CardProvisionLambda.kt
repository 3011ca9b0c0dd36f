/*
 * Reports how a push card provisioning attempt ended, packaged as a suspending block that takes a
 * CoroutineScope. invoke calls runSuspend, which builds a new instance through create and calls
 * invokeSuspend on it. invokeSuspend sends a user cancellation to the controller's session as an
 * error, or sends a success response with one token to the controller's listener. Each path first
 * logs text that decodeString builds from the shared keyChars table, using methods found by
 * reflection and kept in ReflectionCache.methodCache. The counters in the companion object are
 * mutable state shared by every instance, and the methods here update them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope

/**
 * The three constructor values never change: cancelled picks the error path or the success path,
 * and token supplies the status fields copied into the success response. Because the class
 * implements the suspend function type, an instance can be passed wherever a suspending block
 * taking a CoroutineScope is expected.
 */
internal class CardProvisionLambda constructor(
    private val cancelled: Boolean,
    private val provisioner: ProvisioningController,
    private val token: VPToken
) : suspend (CoroutineScope) -> Unit? {

    /**
     * Returns whatever runSuspend returns: null when a cancellation finds no session, and Unit in
     * every other completed case.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val counter = stateCounterA + 123
        stateCounterB = counter % 128
        val result = runSuspend(scope)
        if (counter % 2 == 0) {
            val length = (null as Array<Any?>?)!!.size
        }
        return result
    }

    /**
     * scope is never read. The work runs on the instance that create returns, not on this one, so
     * only the three copied constructor values decide the outcome.
     */
    suspend fun runSuspend(scope: CoroutineScope): Unit? {
        val before = stateCounterB + 9
        stateCounterA = before % 128
        val result = create().invokeSuspend()
        val after = stateCounterA + 97
        stateCounterB = after % 128
        return result
    }

    /**
     * Copies only the three constructor values. All other state lives in the companion object,
     * which every instance already shares.
     */
    private fun create(): CardProvisionLambda {
        val copy = CardProvisionLambda(cancelled, provisioner, token)
        val counter = stateCounterB + 33
        stateCounterA = counter % 128
        return copy
    }

    /**
     * This will be executed to complete calling cardProvisioningSuccess of cardProvisioner event listener.
     */
    private fun invokeSuspend(): Unit? {
        val entry = stateCounterA + 3
        stateCounterB = entry % 128
        // Cancellation path: the listener gets no call here, and the failure goes to the session
        // instead.
        if (cancelled) {
            val cancelCounter = stateCounterA + 9
            stateCounterB = cancelCounter % 128
            val message = arrayOfNulls<Any>(1)
            decodeString(
                ViewConfiguration.getJumpTapTimeout() shr 16,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 111,
                Color.red(0).toChar(),
                message
            )
            // The message is read from slot 0 of the one-element array that decodeString fills, so
            // the String cast depends on decodeString having returned normally.
            Logger.log((message[0] as String).intern())
            // CancelledByUser goes through PushErrorMapper so the session receives a VPError
            // rather than the raw error type.
            val error: VPError = PushErrorMapper.fromNetworkError(VPErrorType.CancelledByUser)
            val session: ProvisioningSession? = provisioner.getSession()
            // With no session the error is dropped and null is returned, and the caller passes
            // null up as the whole result. When the error is delivered, Unit is returned instead.
            if (session == null) {
                val missingCounter = stateCounterA + 65
                stateCounterB = missingCounter % 128
                if (missingCounter % 2 == 0) {
                    (null as Any?)!!.hashCode()
                }
                return null
            }
            val errorCounter = stateCounterB + 119
            stateCounterA = errorCounter % 128
            session.onError(error)
            val exitCounter = stateCounterB + 91
            stateCounterA = exitCounter % 128
            return Unit
        }
        val message = arrayOfNulls<Any>(1)
        decodeString(
            ExpandableListView.getPackedPositionChild(0L) + 112,
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 118,
            KeyEvent.getDeadChar(0, 0).toChar(),
            message
        )
        Logger.log((message[0] as String).intern())
        // Success path: the response holds exactly one new VPToken of type CurrentDevice with a
        // default-constructed VPDeviceDetail. Only tokenStatus, provisionStatus and reason come
        // from the constructor token.
        provisioner.listener.cardProvisioningSuccess(
            provisioner.provisioningInterface,
            VPCardProvisioningResponse(
                listOf(
                    VPToken(
                        VPDeviceType.CurrentDevice,
                        VPDeviceDetail(),
                        token.tokenStatus,
                        token.provisionStatus,
                        token.reason
                    )
                )
            )
        )
        return Unit
    }

    companion object {
        private var callCounterA = 0
        private var callCounterB = 1
        /**
         * Each method above rewrites stateCounterA and stateCounterB on entry and on exit, and
         * every write is taken modulo 128, so both stay in 0..127.
         */
        private var stateCounterA = 0
        private var stateCounterB = 1
        /**
         * decodeString reads this table at positions derived from its offset and length arguments,
         * so those arguments must stay within its size.
         */
        private var keyChars: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third argument of every per-character decoding call.
         */
        private var decodeKey: Long = 7072761630654702742L

        /**
         * Decodes [length] characters of [keyChars] starting at [offset] with [key] and stores the text in result[0].
         */
        private fun decodeString(
            offset: Int,
            length: Int,
            key: Char,
            result: Array<Any?>
        ) {
            // The loop position lives in this IndexHolder. The holder is passed by reference to
            // the reflective advance call, and that call is how the position changes between
            // passes.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            // Phase one fills values for positions 0 until length. Once holder.index reaches
            // length, phase two turns the values into characters and returns, which is the only
            // way out of this loop.
            while (true) {
                if (holder.index >= length) {
                    val chars = CharArray(length)
                    holder.index = 0
                    // holder.index is reset to 0 and the holder is reused. As in phase one,
                    // nothing in this loop changes the index except the reflective call at the end
                    // of each pass.
                    while (holder.index < length) {
                        val counter = callCounterA + 49
                        callCounterB = counter % 128
                        // Only the low 16 bits of each decoded Long are kept. For example, 65601
                        // (0x10041) becomes the Int 65601 and then the Char 'A' (0x41).
                        chars[holder.index] = values[holder.index].toInt().toChar()
                        try {
                            val args = arrayOf<Any?>(holder, holder)
                            // Method lookups are cached under an integer key, so the class load
                            // and getMethod run only when the cache has no entry. Later passes
                            // reuse the stored Method.
                            var method = ReflectionCache.methodCache[-291208670]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "", 0, 0) + 50,
                                    (TextUtils.indexOf("", "", 0) + 56811).toChar(),
                                    ViewConfiguration.getTapTimeout() shr 16
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methodCache[-291208670] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            // Reflective invocation wraps what the target method throws, so the
                            // cause is rethrown when there is one, and callers see the underlying
                            // exception instead of the wrapper.
                            throw e.cause ?: e
                        }
                    }
                    // decodeString returns nothing, so the finished text is passed back to the
                    // caller through result[0].
                    result[0] = String(chars)
                    return
                }
                val counter = callCounterA + 5
                callCounterB = counter % 128
                // The parity of callCounterA + 5 sets the read direction: an even value reads
                // keyChars backwards (offset - index) and an odd value reads forwards (offset +
                // index). With offset 10 and index 2, that is entry 8 or entry 12.
                if (counter % 2 == 0) {
                    val index = holder.index
                    val keyChar = keyChars[offset - holder.index]
                    val charValue = try {
                        // First step: a reflective call maps the key character's code to a Long.
                        val args = arrayOf<Any?>(keyChar.code)
                        var method = ReflectionCache.methodCache[1075736359]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 50,
                                (Color.alpha(0) + 56811).toChar(),
                                View.resolveSizeAndState(0, 0, 0)
                            ) as Class<*>).getMethod("", Int::class.java)
                            ReflectionCache.methodCache[1075736359] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val position = holder.index.toLong()
                    val keyValue = decodeKey
                    val decoded = try {
                        // The arguments are the mapped character, its position, decodeKey and the
                        // code of the key parameter, in that order, matching the (Long, Long,
                        // Long, Int) signature looked up below.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = keyValue
                        args[1] = position
                        args[0] = charValue
                        var method = ReflectionCache.methodCache[-1858653022]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                Color.red(0) + 50,
                                (TextUtils.indexOf("", "") + 56811).toChar(),
                                ViewConfiguration.getScrollBarFadeDuration() shr 16
                            ) as Class<*>).getMethod("", Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                            ReflectionCache.methodCache[-1858653022] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The value is stored at the index captured before the advance call, so its
                    // slot matches the position that was decoded even though holder.index changes
                    // right after.
                    values[index] = decoded
                    // Advance step: the same cached method is applied to the holder. Without it,
                    // holder.index would never change and the loop would never end.
                    try {
                        val args = arrayOf<Any?>(holder, holder)
                        var method = ReflectionCache.methodCache[-291208670]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                TextUtils.getTrimmedLength("") + 50,
                                (ImageFormat.getBitsPerPixel(0) + 56812).toChar(),
                                (Process.getThreadPriority(0) + 20) shr 6
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[-291208670] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Goes back to the loop check so that each pass decodes only one position.
                    continue
                }
                // Forward branch: the same three steps as above, except that it reads
                // keyChars[offset + index].
                val index = holder.index
                val keyChar = keyChars[offset + holder.index]
                val charValue = try {
                    val args = arrayOf<Any?>(keyChar.code)
                    var method = ReflectionCache.methodCache[1075736359]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - TextUtils.getOffsetBefore("", 0),
                            (56811 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Int::class.java)
                        ReflectionCache.methodCache[1075736359] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = holder.index.toLong()
                val keyValue = decodeKey
                val decoded = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = keyValue
                    args[1] = position
                    args[0] = charValue
                    var method = ReflectionCache.methodCache[-1858653022]
                    if (method == null) {
                        val classIndex = 50 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val classKey = (TextUtils.indexOf("", "", 0) + 56811).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            classKey,
                            1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                        ReflectionCache.methodCache[-1858653022] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // As in the other branch, the value is stored at the index captured before the
                // holder is advanced.
                values[index] = decoded
                // Advance step for the forward branch. The next pass uses whatever index it leaves
                // in the holder.
                try {
                    val args = arrayOf<Any?>(holder, holder)
                    var method = ReflectionCache.methodCache[-291208670]
                    if (method == null) {
                        val classIndex = ExpandableListView.getPackedPositionType(0L) + 50
                        val minVolume = AudioTrack.getMinVolume()
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 56811).toChar(),
                            ViewConfiguration.getMaximumFlingVelocity() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-291208670] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

}
