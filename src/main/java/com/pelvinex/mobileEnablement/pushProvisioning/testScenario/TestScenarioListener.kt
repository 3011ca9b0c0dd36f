/*
 * Wraps a VisaPushProvisioningListener so that a test scenario can override what provisioning
 * calls report back. Supported-wallet callbacks, success or failure, are logged and answered with
 * one built-in wallet for the configured walletCode, holding a single ReadyToProvision token.
 * Card-provisioning callbacks, success or failure, are answered with a SessionExpired error. The
 * walletCode given at construction picks every branch, from the scenario label on log lines to the
 * wallet that gets built. Display strings and token reference ids come from the companion's
 * decodeString, which stores reflected helper methods in ReflectionCache so later calls skip the
 * lookup.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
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
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharCursor
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper

import java.lang.reflect.Method

/**
 * Test scenario listener: reports simulated "ready to provision" wallets and
 * replaces every card provisioning result with a session expired error.
 */
 class TestScenarioListener(listener: VisaPushProvisioningListener,
                            walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision): DelegatingListener(listener, walletCode) {

    /**
     * Computed once, when the object is constructed, from the walletCode passed to the
     * constructor. Every log line in this class starts with this label, so it names which
     * VPTestScenario is active.
     */
    private val scenarioLabel = run {
        // The three known wallet codes map to the matching SessionExpired scenario name. Any other
        // code falls through to a string built by decodeString.
        val scenarioString = when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                VPTestScenario.GooglePayProvisioningFailedWithSessionExpired.name

            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                VPTestScenario.SamsungPayProvisioningFailedWithSessionExpired.name
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                VPTestScenario.ClickToPayProvisioningFailedWithSessionExpired.name
            }
            else -> {
                // The CPU-time value only enters the argument below through its sign (-1, 0 or 1),
                // so the exact reading does not matter.
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                // The numeric arguments are built from platform calls combined with small
                // constants. Each sign test reduces a value to -1, 0 or 1 before it is added.
                decodeString((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 251,
                    Drawable.resolveOpacity(0, 0) + 6,
                    35 - TextUtils.indexOf("", "", 0, 0), false,
                    "").intern()
            }
        }
        "TestScenario: $scenarioString"
    }

    /**
     * The real response is only inspected for logging, then thrown away. The caller's listener
     * receives the simulated wallet list from notifySupportedWallets instead. Wallets for other
     * codes in the real response never reach the caller.
     */
    override fun supportedWalletSuccess(provisioningInterface: VisaPushProvisioningInterface, supportedWallet: VPSupportedWalletResponse) {
        // TokenMapper.getToken condenses each wallet into an object whose provisionStatus is
        // compared below.
        supportedWallet.wallets.forEach { vpSupportedWallet ->
            val walletSupported = TokenMapper.getToken(vpSupportedWallet)

            // Only the wallet matching this listener's code is checked. A log line is written just
            // when its real status differs from ReadyToProvision, so a wallet that is already
            // ready gets no log entry.
            if (vpSupportedWallet.code == this.walletCode) {
                if(walletSupported.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                    when(walletCode) {
                        VPSupportedWalletCode.GooglePayPushProvision -> {
                            ProvisioningLogger.log(scenarioLabel + "getSupportedWallets: replaced success GOOGLE PAY ${walletSupported.provisionStatus.name} with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}")
                        }
                        VPSupportedWalletCode.SamsungPayPushProvision -> {
                            ProvisioningLogger.log(scenarioLabel + "getSupportedWallets: replaced success SAMSUNG PAY ${walletSupported.provisionStatus.name} with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}")
                        }
                        VPSupportedWalletCode.VCEHPushProvision -> {
                            ProvisioningLogger.log(scenarioLabel + "getSupportedWallets: replaced success Click to Pay ${walletSupported.provisionStatus.name} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        // Runs whatever the loop found, so the caller sees the same simulated wallet on every
        // success.
        notifySupportedWallets(provisioningInterface)
    }

    /**
     * A real failure is turned into a success. The error's code and description are kept only in
     * the log line.
     */
    override fun supportedWalletFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        when(walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + "getSupportedWallets: replaced error GOOGLE PAY ${error.code} ${error.description} with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}")
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + "getSupportedWallets: replaced error SAMSUNG PAY ${error.code} ${error.description} with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}")
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + "getSupportedWallets: replaced error Click to Pay ${error.code} ${error.description} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
            }
            else -> {

            }
        }
        // The original error is not forwarded. The caller receives the simulated ReadyToProvision
        // wallet, as in the success path.
        notifySupportedWallets(provisioningInterface)
    }

    /**
     * A successful provisioning is reported to the caller as a failure. Only the log line records
     * that the real call succeeded.
     */
    override fun cardProvisioningSuccess(provisioningInterface: VisaPushProvisioningInterface, cardProvisioningResponse: VPCardProvisioningResponse) {
        when(walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + " startCardProvisioning: replaced success GOOGLE PAY  with error GOOGLE PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + " startCardProvisioning: replaced success SAMSUNG PAY  with error SAMSUNG PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + " startCardProvisioning: replaced success Click to Pay  with error Click to Pay ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            }
            else -> {

            }
        }
        // The response object is discarded, and the caller gets the fixed SessionExpired error.
        notifyCardProvisioningFailure(provisioningInterface)
    }

    /**
     * A real error is replaced by the SessionExpired error, so the caller sees the same failure
     * whatever actually went wrong. The original code and description appear only in the log.
     */
    override fun cardProvisioningFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        when(walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + " startCardProvisioning: replaced error GOOGLE PAY ${error.code} ${error.description} with error GOOGLE PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + " startCardProvisioning: replaced error SAMSUNG PAY ${error.code} ${error.description} with error SAMSUNG PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                ProvisioningLogger.log(scenarioLabel + " startCardProvisioning: replaced error Click to Pay ${error.code} ${error.description} with error Click to Pay ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            }
            else -> {

            }
        }
        // Shares notifyCardProvisioningFailure with the success path, so both card-provisioning
        // outcomes end identically.
        notifyCardProvisioningFailure(provisioningInterface)
    }

    /**
     * Builds the response sent to the wrapped listener. For the three known codes the list holds
     * exactly one wallet with one token. For any other code the list stays empty, and it is still
     * delivered as a success.
     */
    private fun notifySupportedWallets(provisioningInterface: VisaPushProvisioningInterface) {
        // simulated wallet with a single token that is ready to provision
        val dataSetWallets = mutableListOf<VPSupportedWallet>()
        // Each branch makes four strings with decodeString (description, long description, logo
        // URL, token reference id), wraps the id in a token and adds one wallet.
        when(walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val description = decodeString(259 - TextUtils.getOffsetBefore("", 0),
                    2 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 6, false, "").intern()
                val longDescription = decodeString(Color.rgb(0, 0, 0) + 16777508,
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    -16777208 - Color.rgb(0, 0, 0), true, "").intern()
                val brandLogoUrl = decodeString(288 - TextUtils.indexOf("", "", 0),
                    TextUtils.indexOf("", '0') + 13,
                    TextUtils.indexOf("", "", 0, 0) + 18, true,
                    "").intern()
                val maxVolume = AudioTrack.getMaxVolume()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val tokenReferenceId = decodeString(ExpandableListView.getPackedPositionChild(0L) + 294,
                    4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 5, true, "").intern()
                // Both the token status and the provision status are ReadyToProvision, which is
                // the state this scenario advertises to the caller.
                val token = VPToken(VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    tokenStatus = VPTokenStatus.ReadyToProvision,
                    provisionStatus = VPProvisionStatus.ReadyToProvision,
                    tokenReferenceId = tokenReferenceId)
                // The wallet's code is this listener's walletCode, so it matches what the caller
                // asked for.
                val googlePay =  VPSupportedWallet(walletCode, description, longDescription, brandLogoUrl, tokens = listOf(token))
                dataSetWallets.add(googlePay)
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                val pointLength = PointF.length(0.0f, 0.0f)
                val description = decodeString(262 - ExpandableListView.getPackedPositionType(0L),
                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 2,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 7, false, "").intern()
                val longDescription = decodeString(292 - View.MeasureSpec.getMode(0),
                    3 - TextUtils.indexOf("", "", 0),
                    8 - Drawable.resolveOpacity(0, 0), true, "").intern()
                val uptimeMillis = SystemClock.uptimeMillis()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val brandLogoUrl = decodeString(289 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 11,
                    17 - KeyEvent.getModifierMetaStateMask().toByte(), true,
                    "").intern()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val elapsedRealtimeNanosForToken = SystemClock.elapsedRealtimeNanos()
                val tokenReferenceId = decodeString((if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 293,
                    (if (elapsedRealtimeNanosForToken < 0L) -1 else if (elapsedRealtimeNanosForToken == 0L) 0 else 1) + 2,
                    6 - TextUtils.getOffsetAfter("", 0), true, "").intern()
                val token = VPToken(VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    tokenStatus = VPTokenStatus.ReadyToProvision,
                    provisionStatus = VPProvisionStatus.ReadyToProvision,
                    tokenReferenceId = tokenReferenceId)
                val samsungPay =  VPSupportedWallet(walletCode, description, longDescription, brandLogoUrl, tokens = listOf(token))
                dataSetWallets.add(samsungPay)
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val description = decodeString(275 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                    11 - ImageFormat.getBitsPerPixel(0),
                    12 - ExpandableListView.getPackedPositionGroup(0L), true, "").intern()
                val longDescription = decodeString(292 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    3 - Drawable.resolveOpacity(0, 0),
                    8 - View.combineMeasuredStates(0, 0), true, "").intern()
                val brandLogoUrl = decodeString(288 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    12 - KeyEvent.getDeadChar(0, 0),
                    ExpandableListView.getPackedPositionType(0L) + 18, true,
                    "").intern()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val tokenReferenceId = decodeString(293 - TextUtils.getOffsetBefore("", 0),
                    3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    7 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1), true, "").intern()
                // Unlike the two device-bound wallets, this token uses VPDeviceType.Web and passes
                // null for the device detail instead of an empty VPDeviceDetail.
                val token = VPToken(VPDeviceType.Web,
                    null,
                    tokenStatus = VPTokenStatus.ReadyToProvision,
                    provisionStatus = VPProvisionStatus.ReadyToProvision,
                    tokenReferenceId = tokenReferenceId)
                val vce =  VPSupportedWallet(walletCode, description, longDescription, brandLogoUrl, tokens = listOf(token))
                dataSetWallets.add(vce)
            }
            else -> {

            }
        }

        // now notify our listener
        val supportedWallets = VPSupportedWalletResponse(dataSetWallets)
        // Calls the wrapped listener held by DelegatingListener directly, on the caller's thread.
        listener.supportedWalletSuccess(provisioningInterface, supportedWallets)
    }

    /**
     * Builds a VPError from the SessionExpired type, repeating that type's own code and
     * description.
     */
    private fun notifyCardProvisioningFailure(provisioningInterface: VisaPushProvisioningInterface) {
        listener.cardProvisioningFailure(provisioningInterface, VPError(VPErrorType.SessionExpired, VPErrorType.SessionExpired.code, VPErrorType.SessionExpired.description, ""))
    }

    companion object {
        /**
         * Passed unchanged as the second argument to the reflected per-character transform in
         * decodeString.
         */
        private const val CHAR_KEY = -45609117

        /**
         * Decodes an encoded string literal: shifts each char by [charOffset], transforms it
         * through a reflectively loaded method, then optionally rotates and reverses the result.
         */
        private fun decodeString(charOffset: Int, rotation: Int, length: Int, reversed: Boolean, encoded: String): String {
            // Precondition: encoded must hold at least length characters, because each index below
            // up to length-1 is read from it.
            val chars = encoded.toCharArray()
            val cursor = CharCursor()
            // The output has exactly length characters, whatever the size of encoded.
            var decoded = CharArray(length)
            cursor.index = 0
            // This loop never increments cursor.index itself. It ends only because the reflected
            // advance call, given the cursor, moves the index forward each pass.
            while (cursor.index < length) {
                cursor.current = chars[cursor.index]
                // Step one shifts the encoded char by charOffset. The sum is truncated to 16 bits
                // by toChar.
                decoded[cursor.index] = (charOffset + cursor.current.code).toChar()
                val position = cursor.index
                val shifted = decoded[position]
                val charValue = try {
                    // The transform method is looked up only once. After the first call it is read
                    // from ReflectionCache under this key, skipping loadClass and getMethod.
                    var transform = ReflectionCache.cache[591890391]
                    if (transform == null) {
                        transform = (ReflectionCache.loadClass(50 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (View.resolveSize(0, 0) + 56811).toChar(), KeyEvent.keyCodeFromString("")) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[591890391] = transform
                    }
                    (transform as Method).invoke(null, shifted.code, CHAR_KEY) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps a thrown exception in a carrier whose cause is the
                    // real error. Rethrowing the cause surfaces that error, or the Throwable
                    // itself if there is no cause.
                    throw e.cause ?: e
                }
                // Step two replaces the shifted char with the transform's result for (shifted
                // code, CHAR_KEY).
                decoded[position] = charValue
                try {
                    // The advance method is shared with the reversal loop below under the same
                    // cache key. Whichever loop runs first stores it, and the other then reuses
                    // it.
                    var advance = ReflectionCache.cache[-897428715]
                    if (advance == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        advance = (ReflectionCache.loadClass(50 - Color.red(0),
                            (56859 - AndroidCharacter.getMirror('0').code).toChar(),
                            if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[-897428715] = advance
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotates left by rotation positions. For example, "abcde" with rotation 2 becomes
            // "cdeab". Rotation must not exceed length, or the array copies go out of range. Zero
            // or negative rotation leaves the array unchanged.
            if (rotation > 0) {
                cursor.shift = rotation
                val rotated = CharArray(length)
                System.arraycopy(decoded, 0, rotated, 0, length)
                // The first shift characters ("ab" in the example) move to the last shift slots.
                System.arraycopy(rotated, 0, decoded, length - cursor.shift, cursor.shift)
                // The remaining length minus shift characters ("cde") move to the front.
                System.arraycopy(rotated, cursor.shift, decoded, 0, length - cursor.shift)
            }

            // Reversal runs after rotation. For example, "cdeab" becomes "baedc". Swapping the
            // order of these two steps would give a different string.
            if (reversed) {
                val reversedChars = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    // This reads from the end backwards. As in the first loop, cursor.index only
                    // advances through the reflected call that follows.
                    reversedChars[cursor.index] = decoded[length - cursor.index - 1]
                    try {
                        var advance = ReflectionCache.cache[-897428715]
                        if (advance == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            advance = (ReflectionCache.loadClass(50 - TextUtils.indexOf("", "", 0, 0),
                                (56811 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[-897428715] = advance
                        }
                        (advance as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Replaces the working array, so the returned string uses the reversed order.
                decoded = reversedChars
            }

            // Copies the chars into a new String. Callers then intern() it, so repeated calls with
            // equal results share one instance.
            return String(decoded)
        }
    }
}
