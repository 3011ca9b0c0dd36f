/*
 * Wraps a VisaPushProvisioningListener for the Click to Pay session-timeout test scenario and
 * rewrites the results it receives before passing them on. Both supported-wallet callbacks,
 * success or failure, end in replyWithSupportedWallets. That method forwards a synthetic success
 * list instead of the real response. When walletCode is the Click to Pay code, which the
 * constructor hands to the parent, both card-provisioning callbacks end in
 * reportCardProvisioningFailure, which forwards a WalletProvisioningError. Log text and wallet
 * fields come from the companion's decode routine. Every callback also updates the companion
 * counters, which are static and so shared by all instances.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * This class represents a delegating listener for the Click to Pay test scenario.
 */
internal class ClickToPayListener(listener: VisaPushProvisioningListener) :
        DelegatingListener(listener, VPSupportedWalletCode.VCEHPushProvision) {
    /**
     * Prefix for every ProvisioningLogger message. Each message is appended to it with no
     * separator, so the method name, such as getSupportedWallets, follows the scenario name
     * directly.
     */
    private val logPrefix = "TestScenario: ${VPTestScenario.ClickToPayCardProvisionFailedSessionTimeout.name}"

    /**
     * Companion members are static, so the counters and keys below are shared by every
     * ClickToPayListener and by every callback that touches them.
     */
    companion object {
        // Branch-selection counters
        private var stateCounter = 1
        /**
         * Each counter update is taken modulo 128, so the counters stay in 0..127. Parity of the
         * derived sums picks branches; for example, stateCounter 1 gives 1 + 41 = 42, and
         * stateIndex becomes 42.
         */
        private var stateIndex = 0
        /**
         * decodeCounter and decodeIndex are read and written only by decode, which steers its
         * branches with them.
         */
        private var decodeCounter = 1
        private var decodeIndex = 0

        /**
         * Round keys for decode. The two round keys are XORed with the 64-bit constant and
         * truncated back to a char before use, while the two mix keys go to the reflective method
         * unchanged.
         */
        private val firstRoundKey = '\ud8e6'
        private val secondRoundKey = '\u388f'
        private val secondMixKey = '\u5cf9'
        private val firstMixKey = '\u02ec'

        /**
         * Decodes [encoded] in two-char blocks and stores the first [length] chars as a String in out[0].
         */
        private fun decode(encoded: String, length: Int, out: Array<Any?>) {
            // Entry check: with decodeCounter in 0..127, start is counter + 35, and an odd start
            // throws NullPointerException before any decoding. For example, counter 1 gives 36,
            // which is even, so decoding proceeds.
            val start = decodeCounter + 35
            decodeIndex = start % 128
            if (start % 2 != 0) {
                throw NullPointerException()
            }
            // The result buffer matches the input length, but only the first length chars become
            // the string, so length must not exceed encoded.length.
            val source = encoded.toCharArray()
            val state = CipherState()
            val result = CharArray(source.size)
            // state.index is the read and write cursor for each two-char block. The loop body
            // never changes it directly; it is only passed to the reflective call at the end of
            // each pass.
            state.index = 0
            val block = CharArray(2)
            val setup = decodeCounter + 21
            decodeIndex = setup % 128
            val setupParity = setup % 2
            // On the odd-step path each pass reads index and index + 1, so the input is consumed
            // in pairs.
            while (state.index < source.size) {
                val loopStep = decodeIndex + 83
                decodeCounter = loopStep % 128
                // The parity of loopStep picks how the block is loaded. The even path writes only
                // block[1], so block[0] keeps the value it had from the previous pass.
                if (loopStep % 2 == 0) {
                    block[1] = source[state.index]
                    block[1] = source[state.index * 1]
                } else {
                    block[0] = source[state.index]
                    block[1] = source[state.index + 1]
                }
                // sum drops by 40503 after each of the 16 rounds, in Int arithmetic: 58224 - 16 ×
                // 40503 = -589824 after the last round.
                var sum = 58224
                // 16 rounds over each two-char block
                repeat(16) {
                    // Each round updates the second half first from the first half, then the first
                    // half from the new second half. The order matters because the second update
                    // reads the block[1] that the first one produced.
                    val right = block[1]
                    val mixed = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (firstRoundKey.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shifted = block[0].code ushr 5
                    val mixKey = firstMixKey
                    block[1] = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = mixKey.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = right.code
                        // The four-int method is looked up in ReflectionCache under a fixed key.
                        // On a miss it is loaded, resolved and stored, and the second half-round
                        // uses the same key, so it reuses this entry.
                        var method = ReflectionCache.cache.get(-338420484)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(50 - Color.red(0),
                                    (TextUtils.indexOf("", '0', 0) + 56812).toChar(),
                                    TextUtils.indexOf("", '0', 0, 0) + 1) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-338420484, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps the callee's exception, so the cause is rethrown
                        // to surface the original error. If there is no cause, the caught
                        // throwable itself is rethrown.
                        throw e.cause ?: e
                    }
                    val left = block[0]
                    val mixedSecond = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (secondRoundKey.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedSecond = block[1].code ushr 5
                    val secondKey = secondMixKey
                    block[0] = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondKey.code
                        args[2] = shiftedSecond
                        args[1] = mixedSecond
                        args[0] = left.code
                        var method = ReflectionCache.cache.get(-338420484)
                        if (method == null) {
                            method = (ReflectionCache.loadClass((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 50,
                                    (56811 - Color.alpha(0)).toChar(),
                                    ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-338420484, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                // The block's two chars are written back at the cursor position they were read
                // from.
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                // Nothing else in the loop changes state.index, so whether the loop ends depends
                // on this call, which receives the state object twice. Its method is cached under
                // a different key from the round method.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = ReflectionCache.cache.get(-1985795558)
                    if (method == null) {
                        method = (ReflectionCache.loadClass((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 50,
                                (TextUtils.indexOf("", "", 0, 0) + 56811).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 1) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-1985795558, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val loopEnd = decodeIndex + 97
                decodeCounter = loopEnd % 128
                val loopEndParity = loopEnd % 2
            }
            // The decoded string is returned through out[0]; every caller casts it to String and
            // interns it.
            out[0] = String(result, 0, length)
        }
    }

    /**
     * Walks the incoming wallets until it finds one with this listener's walletCode whose token is
     * not ReadyToProvision, logs that replacement once and stops. Wallets with other codes or
     * already-ready tokens are skipped. Whatever the loop finds, the reply is the same synthetic
     * list, so the incoming response affects only logging.
     */
    override fun supportedWalletSuccess(vppi: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        // Replace Click to Pay wallet results with a wallet that has a ReadyToProvision provision status
        val step = stateCounter + 41
        stateIndex = step % 128
        val parity = step % 2
        // If the wallet list is empty the loop body never runs and the method goes straight to the
        // reply.
        val iterator = response.wallets.iterator()
        val loopStart = stateCounter + 125
        stateIndex = loopStart % 128
        val loopStartParity = loopStart % 2
        while (iterator.hasNext()) {
            val walletStep = stateIndex + 3
            stateCounter = walletStep % 128
            val t: VPToken
            if (walletStep % 2 != 0) {
                val w = iterator.next()
                // The token is fetched before the wallet code is checked, so TokenMapper.getToken
                // runs for every wallet visited, including skipped ones.
                t = TokenMapper.getToken(w)
                if (w.code != walletCode) {
                    continue
                }
            } else {
                val w = iterator.next()
                t = TokenMapper.getToken(w)
                val code = w.code
                val expectedCode = walletCode
                val quotient = 29 / 0
                if (code != expectedCode) {
                    continue
                }
            }
            // Provision statuses are compared by enum name. A wallet that is already
            // ReadyToProvision needs no log line.
            if (t.provisionStatus.name == VPProvisionStatus.ReadyToProvision.name) {
                continue
            }
            when (walletCode) {
                VPSupportedWalletCode.VCEHPushProvision -> {
                    ProvisioningLogger.log("${logPrefix}getSupportedWallets: replaced success Click to Pay ${t.provisionStatus.name}  " +
                            "with success  Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
                }
                else -> {
                    // For a wallet code other than Click to Pay, a decoded message goes to Logger
                    // instead of ProvisioningLogger.
                    val out = arrayOfNulls<Any>(1)
                    decode("", 51 - KeyEvent.normalizeMetaState(0), out)
                    Logger.log((out[0] as String).intern())
                }
            }
            // Stops after the first replaced wallet, so at most one replacement line is logged per
            // call.
            break
        }
        replyWithSupportedWallets(vppi)
    }

    /**
     * The error is only logged. Whatever e holds, the wrapped listener receives the synthetic
     * success list, so a supported-wallets failure reaches the caller as a success.
     */
    override fun supportedWalletFailure(vppi: VisaPushProvisioningInterface, e: VPError) {
        // Replace Click to Pay wallet errors with a wallet that has a ReadyToProvision provision status
        val step = stateIndex + 113
        stateCounter = step % 128
        val parity = step % 2
        // True for any wallet code other than Click to Pay. That case logs a decoded message
        // rather than the replacement text.
        val fetchStartForResponseHandling = when (walletCode) {
            VPSupportedWalletCode.VCEHPushProvision -> {
                false
            }
            else -> {
                true
            }
        }
        if (fetchStartForResponseHandling) {
            val out = arrayOfNulls<Any>(1)
            decode("", 50 - TextUtils.lastIndexOf("", '0'), out)
            Logger.log((out[0] as String).intern())
            val nextStep = stateIndex + 63
            stateCounter = nextStep % 128
            val nextParity = nextStep % 2
        } else {
            ProvisioningLogger.log("$logPrefix" + "getSupportedWallets: replaced error Click to Pay ${e.code} ${e.description} " +
                            "with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
        }

        replyWithSupportedWallets(vppi)
    }

    /**
     * Replies with a list of VPSupportedWallet objects.
     *
     * @param vppi The VisaPushProvisioningInterface instance.
     */
    private fun replyWithSupportedWallets(vppi: VisaPushProvisioningInterface) {
        // For the Click to Pay code the list gets one wallet built from four decoded strings and a
        // single Web token that is ReadyToProvision in both token and provision status. For any
        // other code the list stays empty and a decoded message is logged.
        val wallets = ArrayList<VPSupportedWallet>()
        when (walletCode) {
            VPSupportedWalletCode.VCEHPushProvision -> {
                val code = walletCode
                val firstOut = arrayOfNulls<Any>(1)
                // The decode length is computed from a platform call: resolveSizeAndState(0, 0, 0)
                // returns 0, so this length is 12.
                decode("", 12 - View.resolveSizeAndState(0, 0, 0), firstOut)
                val firstText = (firstOut[0] as String).intern()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val secondOut = arrayOfNulls<Any>(1)
                // The sign of elapsedRealtime plus 7 gives the length; time since boot is
                // positive, so the length is 8.
                decode("", (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 7, secondOut)
                val secondText = (secondOut[0] as String).intern()
                val thirdOut = arrayOfNulls<Any>(1)
                decode("", 25 - View.combineMeasuredStates(0, 0), thirdOut)
                val thirdText = (thirdOut[0] as String).intern()
                val pointLength = PointF.length(0.0f, 0.0f)
                val tokenOut = arrayOfNulls<Any>(1)
                decode("", 6 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1), tokenOut)
                val tokenText = (tokenOut[0] as String).intern()
                val tokens = listOf<VPToken>(
                    VPToken(VPDeviceType.Web, null, VPTokenStatus.ReadyToProvision, VPProvisionStatus.ReadyToProvision, tokenText)
                )
                wallets.add(VPSupportedWallet(code, firstText, secondText, thirdText, tokens))
                val step = stateCounter + 117
                stateIndex = step % 128
                val parity = step % 2
            }
            else -> {
                val out = arrayOfNulls<Any>(1)
                decode("", (ViewConfiguration.getTapTimeout() shr 16) + 51, out)
                Logger.log((out[0] as String).intern())
            }
        }
        // The response is forwarded as a success even when the list is empty.
        val response = VPSupportedWalletResponse(wallets)
        this.listener.supportedWalletSuccess(vppi, response)
    }

    /**
     * Both parity branches set isClickToPay to true only for the Click to Pay code, using opposite
     * flag values. On an odd step Click to Pay maps to 0 and then to true; on an even step it maps
     * to 1 and then to true.
     */
    override fun cardProvisioningSuccess(vppi: VisaPushProvisioningInterface, response: VPCardProvisioningResponse) {
        // Simulate an error from the real-world scenario
        val step = stateCounter + 57
        stateIndex = step % 128
        val isClickToPay: Boolean
        if (step % 2 != 0) {
            val walletFlag = when (walletCode) {
                VPSupportedWalletCode.VCEHPushProvision -> {
                    0
                }
                else -> {
                    1
                }
            }
            isClickToPay = walletFlag == 0
        } else {
            val walletFlag = when (walletCode) {
                VPSupportedWalletCode.VCEHPushProvision -> {
                    1
                }
                else -> {
                    0
                }
            }
            isClickToPay = walletFlag == 1
        }
        // For any other wallet code the method logs and returns without calling the wrapped
        // listener, so that caller gets no card-provisioning callback.
        if (!isClickToPay) {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val out = arrayOfNulls<Any>(1)
            decode("", (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 52, out)
            Logger.log((out[0] as String).intern())
            return
        }
        val nextStep = stateIndex + 87
        stateCounter = nextStep % 128
        val nextParity = nextStep % 2
        // A real provisioning success is logged and then replaced with a WalletProvisioningError.
        ProvisioningLogger.log("$logPrefix" + "startCardProvisioning: replaced success Click to Pay with error Click to Pay " +
                        "${VPErrorType.WalletProvisioningError.code} ${VPErrorType.WalletProvisioningError.description}")
        reportCardProvisioningFailure(vppi)
    }

    override fun cardProvisioningFailure(vppi: VisaPushProvisioningInterface, e: VPError) {
        // Simulate an error from the real-world scenario
        val step = stateIndex + 21
        stateCounter = step % 128
        val parity = step % 2
        // A marker of 30 stands for Click to Pay and 3 for any other code. Only the Click to Pay
        // path forwards an error.
        val walletMarker = when (walletCode) {
            VPSupportedWalletCode.VCEHPushProvision -> {
                30
            }
            else -> {
                3
            }
        }
        if (walletMarker == 3) {
            val out = arrayOfNulls<Any>(1)
            decode("", (ViewConfiguration.getTapTimeout() shr 16) + 51, out)
            Logger.log((out[0] as String).intern())
        } else {
            val nextStep = stateCounter + 67
            stateIndex = nextStep % 128
            val nextParity = nextStep % 2
            e.code
            e.description
            VPErrorType.WalletProvisioningError.code
            VPErrorType.WalletProvisioningError.description
            // The incoming error is dropped, and the same fixed WalletProvisioningError is
            // forwarded as on the success path.
            reportCardProvisioningFailure(vppi)
        }
    }

    private fun reportCardProvisioningFailure(vppi: VisaPushProvisioningInterface) {
        // Builds the error from WalletProvisioningError's own code and description with an empty
        // last argument, so both card callbacks forward an identical error.
        val e = VPError(
            VPErrorType.WalletProvisioningError,
            VPErrorType.WalletProvisioningError.code,
            VPErrorType.WalletProvisioningError.description, ""
        )
        this.listener.cardProvisioningFailure(vppi, e)
        // The counter update runs after the wrapped listener returns, so it is skipped if that
        // callback throws.
        val step = stateCounter + 89
        stateIndex = step % 128
        val parity = step % 2
    }

}
