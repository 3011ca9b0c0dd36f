/*
 * Handles a failed core initialization. It maps the core error to a push provisioning error and
 * records one bulk analytics event built from the error kind, the mapped type and any network
 * status code. It then hands the mapped error to the controller, which delivers it to the callback
 * on the main thread. The event labels come from a private pair-wise decoder that looks up its
 * mixing and index-advance steps by reflection and caches them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockState
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed initialization to analytics and forwards the mapped error to the callback.
 */
internal class ErrorReportTask(private val aE: VICError,
                               private val aP: PushProvisioningController3,
                               private val aCb: ProvisioningCallback) {

    /**
     * Analytics is recorded before the callback is notified, so the event has already been sent
     * even if the callback's onError throws.
     */
    suspend fun runInScope(scope: CoroutineScope) {
        // The one mapped error supplies both the analytics fields and the object the callback
        // receives, so the two agree on type and code.
        val p = PushErrorMapper.fromInAppError(aE)
        val action: String
        // Each of the six named detection and device failure types gets its own action label; any
        // other VICErrorType falls into else and shares one label.
        when (aE.errorType) {
            VICErrorType.DeviceRootDetection ->
                action = decode("", TextUtils.lastIndexOf("", '0', 0, 0) + 7).intern()
            VICErrorType.HookDetection ->
                action = decode("", View.MeasureSpec.getMode(0) + 6).intern()
            VICErrorType.DeviceRegistrationFailed ->
                action = decode("", TextUtils.indexOf("", "", 0, 0) + 24).intern()
            VICErrorType.DeviceAuthenticationFailed ->
                action = decode("", MotionEvent.axisFromString("") + 20).intern()
            VICErrorType.DeviceAuthorizationFailed ->
                action = decode("", ExpandableListView.getPackedPositionType(0L) + 19).intern()
            VICErrorType.PlayIntegrityCheckFailed ->
                action = decode("", KeyEvent.normalizeMetaState(0) + 25).intern()
            else ->
                action = decode("", View.MeasureSpec.getSize(0) + 19).intern()
        }
        val eventId = decode("", 17 - View.resolveSize(0, 0)).intern()
        val type = p.type.description
        val networkError = aE.networkError
        // Without a network error the safe call yields null, and toString() turns that into the
        // text "null", so analytics receives a non-null string here.
        val code = networkError?.getStatusCode().toString()

        val errCode: String = p.type.code

        AnalyticsReporter.trackBulkEvent(eventId, action, type, code, errCode)
        // notifyError suspends until the callback has run on the main dispatcher, so this task
        // finishes only after delivery.
        aP.notifyError(aCb, p) // Notify to callback
    }

    /**
     * The four key chars drive the two half-updates of decode: each sum key is XORed with a fixed
     * 64-bit constant and cut to its low 16 bits before use, while each shift key goes to the
     * reflected routine unchanged.
     */
    companion object {
        private const val SECOND_SUM_KEY: Char = '\u7e09'
        private const val SECOND_SHIFT_KEY: Char = '\uaf1e'
        private const val FIRST_SUM_KEY: Char = '\ueaeb'
        private const val FIRST_SHIFT_KEY: Char = '\udb4c'

        // Decodes the string two characters at a time over 16 rounds and keeps the first `length` characters.
        private fun decode(s: String, length: Int): String {
            // Input is read in pairs at index and index + 1, so an odd-length input would read
            // past the end on its last block.
            val chars: CharArray = s.toCharArray()
            val state = BlockState()
            val result = CharArray(chars.size)
            // state.index is the shared cursor: reads and writes happen at it, and only the
            // reflected advance call below moves it.
            state.index = 0
            val block = CharArray(2)
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // The sum restarts at 58224 for every block and drops by 40503 per round, to 17721
                // after the first round and to -589824 after all sixteen, which stays within Int
                // range.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = block[1]
                    // The second char's new value is built from the first: (first + sum) XOR
                    // (first shifted left 4 plus the folded sum key), then combined with first
                    // shifted right 5 and the shift key by the reflected routine.
                    val secondMixed = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (SECOND_SUM_KEY.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val secondShifted = block[0].code ushr 5
                    block[1] = try {
                        // The routine is resolved once under a fixed key in the shared
                        // ReflectionCache and then reused; the first-char update and
                        // InitSuccessTask use the same key, so whichever resolves first serves all
                        // of them.
                        var method = ReflectionCache.methodCache.get(-338420484)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 51,
                                (View.MeasureSpec.getMode(0) + 56811).toChar(),
                                ViewConfiguration.getJumpTapTimeout() shr 16) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-338420484, method)
                        }
                        (method as Method).invoke(null, second.code, secondMixed, secondShifted,
                            SECOND_SHIFT_KEY.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause surfaces the routine's own exception, or the wrapper itself when
                        // there is no cause.
                        throw e.cause ?: e
                    }
                    // The first char is updated only after the second, from its new value;
                    // swapping these two steps would change every output char.
                    val first = block[0]
                    val firstMixed = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (FIRST_SUM_KEY.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val firstShifted = block[1].code ushr 5
                    block[0] = try {
                        var method = ReflectionCache.methodCache.get(-338420484)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                SystemClock.elapsedRealtimeNanos().compareTo(0L) + 49,
                                (View.MeasureSpec.getSize(0) + 56811).toChar(),
                                ViewConfiguration.getLongPressTimeout() shr 16) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-338420484, method)
                        }
                        (method as Method).invoke(null, first.code, firstMixed, firstShifted,
                            FIRST_SHIFT_KEY.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                // Advances the block index
                try {
                    // The while loop depends on this call to move state.index forward; if the
                    // index did not advance, the loop would never end.
                    var method = ReflectionCache.methodCache.get(-1985795558)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 50,
                            (56811 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                            View.combineMeasuredStates(0, 0)) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1985795558, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(result, 0, length)
        }
    }

}
