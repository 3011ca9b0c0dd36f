/*
 * Maps a VPErrorType and optional NetworkError to a trace request through PushErrorMapper, sends
 * one bulk analytics event built from that request, then runs CardProvisionFailureNotifier on the
 * main dispatcher with the same request. The event name and evidence type come from the
 * companion's decode. It expands its input with Base64StringDecoder, rewrites each character after
 * a four-character header through a method loaded by reflection, and returns the text past that
 * header. Reflected methods are stored in ReflectionCache.methodCache, so later decode calls reuse
 * them instead of loading them again.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.codec.Base64StringDecoder
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a provisioning failure to analytics and passes the mapped error
 * on to [CardProvisionFailureNotifier] on the main thread.
 */
class ProvisionErrorReporter(
    private val errorType: VPErrorType,
    private val networkError: NetworkError?,
    private val handler: ProvisioningController
) {
    /** Maps error, reports analytics, and notifies the failure handler. */
    suspend fun runSuspend() {
        // The mapped request feeds both the analytics fields and the notifier, so it is computed
        // once before either of them.
        val traceRequest = PushErrorMapper.fromNetworkError(errorType, networkError)

        val nanos = SystemClock.elapsedRealtimeNanos()
        // The seed passed to decode is the sign of the elapsed-realtime clock: -1, 0 or 1. For
        // example, a reading of 5000000 ns gives seed 1.
        val eventName = decode("", if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1).intern()
        // This seed is the negated low byte of the modifier meta-state mask, widened to Int by the
        // unary minus.
        val evidenceType = decode("", -(KeyEvent.getModifierMetaStateMask().toByte())).intern()
        // The status code argument calls toString on a value that may be null, so with no network
        // error it becomes the text "null".
        AnalyticsReporter.trackBulkEvent(
            eventName,
            evidenceType,
            traceRequest.type.description,
            networkError?.getStatusCode().toString(),
            traceRequest.type.code
        )

        // Notification is switched to Dispatchers.Main, and runSuspend suspends until the
        // notifier's own runSuspend returns.
        withContext(Dispatchers.Main) {
            CardProvisionFailureNotifier(handler, traceRequest).runSuspend()
        }
    }

    companion object {
        private var xorKey = -6969844211401228104L

        /** Decodes an obfuscated string; the first four chars of the expanded buffer are a header. */
        private fun decode(encoded: String?, seed: Int): String {
            val chars = encoded?.toCharArray()
            val state = Base64StringDecoder()
            // expand receives the key xor a fixed mask, the character array (null when encoded is
            // null) and the seed.
            val decoded = Base64StringDecoder.expand(xorKey xor 0x18c641c7849e125fL, chars, seed)
            // Positions 0 to 3 hold the header. The loop starts at 4 and offset is position minus
            // 4, so the first rewritten character has offset 0.
            state.position = 4
            while (state.position < decoded.size) {
                state.offset = state.position - 4
                val index = state.position
                // Each character is first xored with the header character at position mod 4. For
                // example, position 6 uses header index 2.
                val mixed = (decoded[state.position].code xor decoded[state.position % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = xorKey
                val charValue = try {
                    // The method is resolved by reflection only when the cache has no entry under
                    // this key, then stored so later iterations and calls skip the lookup.
                    var mixMethod = ReflectionCache.methodCache[2139573892]
                    if (mixMethod == null) {
                        mixMethod = (ReflectionCache.loadClass(
                            50 - View.getDefaultSize(0, 0),
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 56811).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[2139573892] = mixMethod
                    }
                    (mixMethod as Method).invoke(null, mixed, offset, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions, so the cause is rethrown when present,
                    // letting the underlying exception reach the caller.
                    throw e.cause ?: e
                }
                decoded[index] = charValue
                // Nothing else in the loop changes state.position, so the loop ends only if this
                // call advances it.
                try {
                    var advanceMethod = ReflectionCache.methodCache[1220804895]
                    if (advanceMethod == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        // classId is 49 plus the sign of the maximum volume, so it is 50 when that
                        // volume is positive.
                        val classId = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 49
                        val classKey = (Color.red(0) + 56811).toChar()
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        advanceMethod = (ReflectionCache.loadClass(
                            classId,
                            classKey,
                            if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1220804895] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The header is dropped from the result, so a 10-character buffer yields a 6-character
            // string.
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
