/*
 * DelegatingListener forwards both token-details callbacks unchanged to the listener it wraps, and
 * its companion picks which listener a caller gets for a given test scenario. A null scenario, or
 * one with no dedicated branch, gives a plain pass-through. The failure scenarios get subclasses
 * that log and swap every result for a fixed error. The success and update scenarios get a
 * ReplacedTokenDetailsListener. The companion's counters and its decoding state are static, so
 * every call in the process shares them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ArrayCursor
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import java.lang.reflect.Method

/**
 * The class is open so scenario subclasses can override the callbacks and still reach the wrapped
 * listener through delegate.
 */
@Suppress("UNUSED_PARAMETER", "SameParameterValue")
open class DelegatingListener(
        val delegate: VPTokenDetailsListener
) : VPTokenDetailsListener {

    /**
     * A three-argument call written as DelegatingListener(scenario, listener, walletCode) matches
     * no constructor, so it resolves to the operator invoke below.
     */
    companion object Factory {
        /**
         * These counters are only ever assigned values taken mod 128 from non-negative sums, so
         * they stay in 0..127; nothing here synchronizes them across threads.
         */
        private var cipherRound = 0
        private var cipherStep = 1
        /**
         * The shown code never reassigns useByteInput, so decode takes its byte branch whenever it
         * runs.
         */
        private var useByteInput = true
        private var useCharInput = true
        private var factoryRound = 0
        private var cipherKey = 1821380380
        private var factoryStep = 1
        private var cipherAlphabet: CharArray? = charArrayOf()

        /**
         * Named entry point for callers that prefer a plain method call; it returns exactly what
         * invoke returns.
         */
        fun create(
                scenario: VPTestScenario?,
                listener: VPTokenDetailsListener,
                walletCode: VPSupportedWalletCode
        ): VPTokenDetailsListener = invoke(scenario, listener, walletCode)

        operator fun invoke(
                scenario: VPTestScenario?,
                listener: VPTokenDetailsListener,
                walletCode: VPSupportedWalletCode
        ): VPTokenDetailsListener {
            // Counter bookkeeping; the divisions only run on a parity these counters never reach
            val entry = factoryRound + 7
            factoryStep = entry % 128
            if (entry % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 86 / 0
            }
            // Without a scenario nothing is logged, and the caller's listener is wrapped so that
            // results pass through untouched.
            if (scenario == null) {
                val fallback = DelegatingListener(listener)
                val exit = factoryStep + 45
                factoryRound = exit % 128
                if (exit % 2 != 0) {
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val trap = 82 / 0
                }
                return fallback
            }
            ProvisioningLogger.log("[TestScenario: $scenario] is initialized")
            return when (scenario) {
                // Each of these failure scenarios gets a subclass that reports one fixed error,
                // whatever the real outcome was.
                VPTestScenario.GetTokenDetailsFailedWithFeatureNotFound ->
                    FeatureNotFoundListener(listener, walletCode)

                VPTestScenario.GetTokenDetailsFailedWithUnsupportedWallet ->
                    UnsupportedWalletTokenDetailsListener(listener, walletCode)

                VPTestScenario.GetTokenDetailsFailedWithTLCMTokenNotFound ->
                    TokenNotFoundListener(listener, walletCode)

                VPTestScenario.GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk ->
                    DetailsNotFoundListener(listener, walletCode)

                // decode reports its result through out[0], because the method returns nothing;
                // the string is interned before it is handed to the listener as an extra argument.
                VPTestScenario.GetTokenDetailsSuccessfulWithSuspendStatus -> {
                    val out = arrayOfNulls<Any>(1)
                    decode((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127, null, null, "", out)
                    ReplacedTokenDetailsListener(listener, walletCode, (out[0] as String).intern())
                }

                // These four scenarios, including the update-status ones, share a
                // ReplacedTokenDetailsListener built without the extra string.
                VPTestScenario.GetTokenDetailsSuccessful,
                VPTestScenario.UpdateTokenStatusSuccessful,
                VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason,
                VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists -> {
                    val replaced = ReplacedTokenDetailsListener(listener, walletCode)
                    val exit = factoryStep + 9
                    factoryRound = exit % 128
                    replaced
                }

                else -> DelegatingListener(listener)
            }
        }

        // Decodes an obfuscated string from the cipher alphabet into out[0]
        private fun decode(offset: Int, codes: IntArray?, charText: String?, byteText: String?, out: Array<Any?>) {
            // Bytes come from ISO-8859-1, which maps each char to one byte; Kotlin bytes are
            // signed, so chars from 128 to 255 turn into negative values before the offset is
            // added.
            val byteInput = byteText?.toByteArray(charset("ISO-8859-1"))
            val charInput = charText?.toCharArray()
            val cursor = ArrayCursor()
            // Each alphabet symbol goes through a cached static method, and the results are
            // written into a new local array; the cipherAlphabet field itself is never changed.
            var alphabet = cipherAlphabet
            if (alphabet != null) {
                val step = cipherStep + 27
                cipherRound = step % 128
                val length = alphabet.size
                val mapped = CharArray(length)
                for (i in 0 until length) {
                    val symbol = alphabet[i]
                    mapped[i] = invokeCached(1075944896, arrayOf<Class<*>>(Int::class.java), arrayOf<Any?>(symbol.code)) {
                        ReflectionCache.resolveClass(
                                51 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                                (ExpandableListView.getPackedPositionChild(0L) + 56812).toChar(),
                                View.resolveSize(0, 0)) as Class<*>
                    } as Char
                }
                alphabet = mapped
            }
            // The key is fetched again on every decode through the same cache, this time passing
            // cipherKey.
            val key = invokeCached(1075974687, arrayOf<Class<*>>(Int::class.java), arrayOf<Any?>(cipherKey)) {
                ReflectionCache.resolveClass(
                        51 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 56811).toChar(),
                        ViewConfiguration.getScrollBarFadeDuration() shr 16) as Class<*>
            } as Int
            // byteText must not be null on this path, since the !! throws NullPointerException
            // otherwise.
            if (useByteInput) {
                val input = byteInput!!
                cursor.length = input.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // The input is read from its end and the offset is added before the lookup.
                    // Example: bytes [10, 20, 30] with offset 5 give result[0] = alphabet[35] −
                    // key, result[1] = alphabet[25] − key and result[2] = alphabet[15] − key, so
                    // the output comes out reversed.
                    result[cursor.index] = (alphabet!![input[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    // No line here increments cursor.index, so the loop ends only once the call
                    // behind advance has moved it up to cursor.length.
                    advance(cursor) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        ReflectionCache.resolveClass(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50,
                                (56811 - packedPosition.compareTo(0L)).toChar(),
                                -1 - TextUtils.indexOf("", '0')) as Class<*>
                    }
                }
                out[0] = String(result)
                return
            }
            if (useCharInput) {
                val step = cipherStep + 53
                cipherRound = step % 128
                val input = charInput!!
                cursor.length = input.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val round = cipherRound + 51
                    cipherStep = round % 128
                    if (round % 2 == 0) {
                        result[cursor.index] = (alphabet!![input[cursor.length * 0 / cursor.index].code shr offset].code - key).toChar()
                        advance(cursor) {
                            val friction = ViewConfiguration.getScrollFriction()
                            val friction1 = ViewConfiguration.getScrollFriction()
                            ReflectionCache.resolveClass(
                                    (if (friction > 0.0F) 1 else if (friction == 0.0F) 0 else -1) + 49,
                                    (56812 - (if (friction1 > 0.0F) 1 else if (friction1 == 0.0F) 0 else -1)).toChar(),
                                    KeyEvent.normalizeMetaState(0)) as Class<*>
                        }
                    } else {
                        // Same reversed read as the byte path, but the offset is subtracted from
                        // each char code.
                        result[cursor.index] = (alphabet!![input[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                        advance(cursor) {
                            ReflectionCache.resolveClass(
                                    Process.getGidForName("") + 51,
                                    (56811 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                                    Process.myPid() shr 22) as Class<*>
                        }
                    }
                }
                out[0] = String(result)
                return
            }
            // Last path, for int codes: codes must be non-null, and each code is read reversed
            // with the offset subtracted.
            val input = codes!!
            cursor.length = input.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                val round = cipherRound + 45
                cipherStep = round % 128
                val next: Int
                if (round % 2 == 0) {
                    result[cursor.index] = (alphabet!![input[(cursor.length / 1) shl cursor.index] - offset].code ushr key).toChar()
                    next = cursor.index * 0
                } else {
                    result[cursor.index] = (alphabet!![input[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                    next = cursor.index + 1
                }
                cursor.index = next
            }
            out[0] = String(result)
        }

        // Moves the cursor on through the cached reflective step
        private fun advance(cursor: ArrayCursor, owner: () -> Class<*>) {
            invokeCached(132438052, arrayOf<Class<*>>(Any::class.java, Any::class.java), arrayOf<Any?>(cursor, cursor), owner)
        }

        // Looks up (and caches) a static method by key, invokes it and rethrows the underlying cause
        private fun invokeCached(key: Int, parameterTypes: Array<Class<*>>, args: Array<Any?>, owner: () -> Class<*>): Any? {
            try {
                var method = ReflectionCache.methodCache.get(key)
                if (method == null) {
                    method = owner().getMethod("", *parameterTypes)
                    ReflectionCache.methodCache.put(key, method)
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflective invoke wraps what the target throws in InvocationTargetException;
                // rethrowing the cause lets callers see the real exception. A throwable that has
                // no cause is rethrown as it is.
                throw e.cause ?: e
            }
        }
    }

    /**
     * Default behaviour is pure forwarding, and scenario subclasses override both methods to
     * change what the delegate receives.
     */
    override fun getTokenDetailsSuccess(
            provisioning: VisaPushProvisioningInterface,
            response: VPTokenDetailsResponse
    ) {
        delegate.getTokenDetailsSuccess(provisioning, response)
    }

    override fun getTokenDetailsFailure(
            provisioning: VisaPushProvisioningInterface,
            error: VPError
    ) {
        delegate.getTokenDetailsFailure(provisioning, error)
    }
}
