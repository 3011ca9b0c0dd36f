/*
 * Handles a successful core initialization in a fixed order. It applies the controller's in-app
 * configuration through FeatureModuleBridge and records one analytics event. It then has the
 * controller deliver the signed nonce to the callback on the main thread. The event labels come
 * from the same pair-wise decoder steps as the error path, with their own keys.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockState

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope

/**
 * Handles a successful initialization: passes the configuration on, reports it to analytics
 * and forwards the response to the callback.
 */
internal class InitSuccessTask(private val aP: PushProvisioningController3,
                               private val aC: ProvisioningCallback,
                               private val aR: VICInitResponse) {

    /**
     * The configuration is applied first, so applyConfig has returned before onSuccess runs.
     */
    suspend fun runInScope(scope: CoroutineScope) {
        FeatureModuleBridge.applyConfig(aP.inAppConfig)
        // Both labels are decoded again on every run; intern() only makes equal text share one
        // instance.
        val eventId =
            decode("", 17 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()
        val action =
            decode("", 20 - SystemClock.elapsedRealtime().compareTo(0L)).intern()

        AnalyticsReporter.trackEvent(eventId, action)
        // notifyInitSuccess suspends until InitResponseTask has run on the main dispatcher, so
        // this task ends after delivery.
        aP.notifyInitSuccess(aC, aR) // Notify to callback
    }

    /**
     * These keys differ from those in ErrorReportTask, so the same input decodes to different text
     * here even though the steps match.
     */
    companion object {
        private const val SECOND_SUM_KEY: Char = '\ucd47'
        private const val SECOND_SHIFT_KEY: Char = '\ud983'
        private const val FIRST_SUM_KEY: Char = '\u46c8'
        private const val FIRST_SHIFT_KEY: Char = '\uebd5'

        // Decodes the string two characters at a time over 16 rounds and keeps the first `length` characters.
        private fun decode(s: String, length: Int): String {
            val chars: CharArray = s.toCharArray()
            val state = BlockState()
            val result = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            // Each pass handles the two-char block at state.index and index + 1, so the input
            // needs an even length.
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // The sum restarts at 58224 per block and falls by 40503 after each of the 16
                // rounds, giving 17721 after the first.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = block[1]
                    // The second char is rebuilt from the first: (first + sum) XOR (first shifted
                    // left 4 plus the low 16 bits of the folded sum key), together with first
                    // shifted right 5 and the shift key.
                    val secondMixed = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (SECOND_SUM_KEY.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val secondShifted = block[0].code ushr 5
                    block[1] = try {
                        // This cache key is the same one ErrorReportTask uses in the shared
                        // ReflectionCache, so a routine resolved by either class is reused by both
                        // and by both half-updates here.
                        var method = ReflectionCache.methodCache.get(-338420484)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 50,
                                (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                -1 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-338420484, method)
                        }
                        (method as Method).invoke(null, second.code, secondMixed, secondShifted,
                            SECOND_SHIFT_KEY.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflection wrapper so callers see the routine's own
                        // exception.
                        throw e.cause ?: e
                    }
                    // This update must come after the second char's, because it reads block[1]'s
                    // new value.
                    val first = block[0]
                    val firstMixed = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (FIRST_SUM_KEY.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val firstShifted = block[1].code ushr 5
                    block[0] = try {
                        var method = ReflectionCache.methodCache.get(-338420484)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                View.MeasureSpec.getMode(0) + 50,
                                (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                TextUtils.indexOf("", "", 0)) as Class<*>)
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
                    // The loop relies on this call to move state.index forward; without it the
                    // while condition would never turn false.
                    var method = ReflectionCache.methodCache.get(-1985795558)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - View.resolveSizeAndState(0, 0, 0),
                            (Color.red(0) + 56811).toChar(),
                            ExpandableListView.getPackedPositionGroup(0L)) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1985795558, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Any decoded chars past length are dropped; length counts chars, not blocks.
            return String(result, 0, length)
        }
    }

}
