/*
 * Activates a pending push-provisioned token. activatePendingToken branches on the wallet code:
 * only the Google Pay code goes on, and every other code gets a VerificationNotAllowed error on
 * the main thread. For Google Pay, activateTokenInGooglePay needs both the current provision
 * payload from FeatureModuleBridge and a session from ProvisionStatusMapper. It then reads the
 * token status and either launches the SpinnerActivity verification flow or reports failure.
 * notifyVerificationNotAllowed is the shared failure path: it sends an analytics error first and
 * then passes the error to the ProvisioningSession callback, with decode supplying its labels and
 * default text.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless.SpinnerActivity
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ActivationCallback
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.state.PendingTokenInfo
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ProvisionPayload
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PendingTokenActivator : ActivationCallback<ProvisioningSession, PendingTokenInfo> {

    /**
     * Returns nothing, so callers see the outcome only through the session's onError callback or
     * through the activity that gets launched.
     */
    override suspend fun activatePendingToken(
        pendingTokenInfo: PendingTokenInfo
    ) {
        Logger.log("activatePendingToken : ${pendingTokenInfo.walletInfo().walletCode}")
        when (pendingTokenInfo.walletInfo().walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                activateTokenInGooglePay(
                    pendingTokenInfo.walletInfo().walletCode, pendingTokenInfo.tokenRequest()
                )
            }

            else -> {
                // onError is switched to Dispatchers.Main, the same thread
                // notifyVerificationNotAllowed uses, so the session callback always runs on the
                // main thread.
                withContext(Dispatchers.Main) {
                    pendingTokenInfo.tokenRequest().onError(
                        PushErrorMapper.fromNetworkError(
                            VPErrorType.VerificationNotAllowed
                        )
                    )
                }
            }
        }
    }

    private suspend fun activateTokenInGooglePay(walletCode: VPSupportedWalletCode, tokenRequest: ProvisioningSession) {
        // A missing payload and a missing session end in the same failure, with the default
        // description, and neither goes on to the status check.
        val provisionPayload = FeatureModuleBridge.currentProvisionPayload() ?: return run {
            notifyVerificationNotAllowed(tokenRequest)
        }
        val googleTokenProvider =  ProvisionStatusMapper.createProvisionSession() ?: return run {
            notifyVerificationNotAllowed(tokenRequest)
        }
        // The pair holds the token status first and an optional reason second; the reason becomes
        // the detailed description when it is present.
        val tokenStatusReasonPair = googleTokenProvider.fetchTokenStatus()
        Logger.log("activateTokenInGooglePay : tokenStatusReasonPair : ${tokenStatusReasonPair.first.name} : ${tokenStatusReasonPair.second}")
        // Only this one status opens the verification screen; any other status is reported as
        // VerificationNotAllowed.
        if (tokenStatusReasonPair.first == VPTokenStatus.GoogleTokenStateNeedsIdentityVerification) {
            // Calling verification screen
            launchSpinner(
                provisionPayload = provisionPayload, walletCustomerId = walletCode.name, autoStart = true
            )
        } else {
            // When the session gives no reason, a decoded fallback text is used instead.
            val description = tokenStatusReasonPair.second ?: decode(
                Drawable.resolveOpacity(0, 0),
                Process.getElapsedCpuTime().compareTo(0L) + 8,
                TextUtils.indexOf("", "", 0, 0).toChar()
            ).intern()
            notifyVerificationNotAllowed(tokenRequest, description)
        }
    }

    /**
     * Launches SpinnerActivity with the SDK's application context; only provisionPayload is
     * required, and the Google Pay path passes the wallet code's enum name as walletCustomerId and
     * sets autoStart to true.
     */
    fun launchSpinner(
        provisionPayload: ProvisionPayload,
        walletCustomerId: String? = null,
        standaloneMFAs: String? = null,
        provisioningContextInstance: String? = null,
        appProvidedConsent: String = "",
        autoStart: Boolean = false
    ) {
        SpinnerActivity.launch(
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().applicationContext,
            provisionPayload,
            walletCustomerId,
            standaloneMFAs,
            provisioningContextInstance,
            appProvidedConsent,
            autoStart
        )
    }

    /**
     * The default description is evaluated only when a caller omits it, so the two early returns
     * use it while the status branch passes its own text.
     */
    private suspend fun notifyVerificationNotAllowed(
        tokenRequest: ProvisioningSession,
        description: String = decode(
            ViewConfiguration.getLongPressTimeout() shr 16,
            9 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
            (ImageFormat.getBitsPerPixel(0) + 1).toChar()
        ).intern()
    ) {
        // The same error object feeds both the analytics report and the callback, so both carry
        // the same type code and description.
        val error = PushErrorMapper.fromNetworkError(
            VPErrorType.VerificationNotAllowed
        )
        // The report is sent before the callback is switched to the main thread, so it goes out
        // even if onError later throws.
        AnalyticsReporter.reportError(
            event = decode(
                SystemClock.elapsedRealtime().compareTo(0L) + 55,
                22 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                (TypedValue.complexToFloat(0).compareTo(0.0f) + 40315).toChar()
            ).intern(),
            module = decode(
                TextUtils.getOffsetAfter("", 0),
                9 - Color.red(0),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
            ).intern(),
            description = error.type.description,
            detailedDescription = description,
            eventCode = error.type.code
        )
        // Runs on the main thread to match the other error path in activatePendingToken.
        withContext(Dispatchers.Main) {
            tokenRequest.onError(error)
        }
    }

    companion object {
        /**
         * Source characters that decode reads at start plus the current index.
         */
        private val encodedChars = charArrayOf()
        /**
         * Passed unchanged into every per-character decoding call, together with the caller's key
         * char.
         */
        private val cipherKey = -1458368452396965369L

        // Decodes a slice of encodedChars through helper methods that are looked up reflectively and cached.
        private fun decode(start: Int, length: Int, key: Char): String {
            // IndexHolder carries the loop position as an object; neither loop changes
            // holder.index itself, and each pass relies on the reflective call at its end to move
            // it forward.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                // The index is captured before the calls because the decoded value is stored at
                // this position after them.
                val position = holder.index
                val encoded = encodedChars[start + holder.index]
                // The first call turns the character's code into a Long.
                val mixed: Long = try {
                    // Each Method is looked up once per cache key and reused by all later decode
                    // calls.
                    var method = ReflectionCache.methodCache[1075736359]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            51 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                            (56811 - KeyEvent.normalizeMetaState(0)).toChar(),
                            -1 - Process.getGidForName("")
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1075736359] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception, and lookup errors with no cause are rethrown as they are.
                    throw e.cause ?: e
                }
                val step = holder.index.toLong()
                // The second call receives the first result, the position, cipherKey and the key
                // char, and its Long result is the decoded value for this position.
                val decoded: Long = try {
                    var method = ReflectionCache.methodCache[-1858653022]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - View.MeasureSpec.getMode(0),
                            (56811 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[-1858653022] = method
                    }
                    (method as Method).invoke(null, mixed, step, cipherKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = decoded
                try {
                    // Receives holder twice and is the only step that advances the loop; if it
                    // left index unchanged, the loop would never end.
                    var method = ReflectionCache.methodCache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 50,
                            (56811 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            ViewConfiguration.getDoubleTapTimeout() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-291208670] = method
                    }
                    (method as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass turns the collected Longs into characters.
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                // toInt keeps the low 32 bits and toChar the low 16, so a value of 0x10041 becomes
                // 'A' (0x0041).
                chars[holder.index] = values[holder.index].toInt().toChar()
                try {
                    // Uses the same cache key as the advance call in the first loop, so once that
                    // loop has run at least once, the Method is already cached and this lookup is
                    // skipped.
                    var method = ReflectionCache.methodCache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            49 - ImageFormat.getBitsPerPixel(0),
                            (TextUtils.indexOf("", '0') + 56812).toChar(),
                            CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-291208670] = method
                    }
                    (method as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result has exactly length characters, one for each decoded value.
            return String(chars)
        }
    }
}
