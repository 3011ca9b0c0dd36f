/*
 * Turns every supported-wallet and card-provisioning outcome into a success for one wallet code,
 * so a test scenario can run the provisioning flow whatever the real result is. Each of the four
 * overridden callbacks drops what arrives, logs the substitution with scenarioLabel or
 * walletLabel, and forwards a synthetic response to the listener passed to DelegatingListener.
 * Wallet lookups end in sendSuccessWallet, which builds one ReadyToProvision wallet. Card
 * provisioning always reports one AlreadyProvisioned token. Every label and several wallet fields
 * come from decodeString, which rebuilds characters through two reflectively loaded methods cached
 * in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.Base64StringDecoder
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper
import java.lang.reflect.Method

/**
 * The walletCode given here, Google Pay push provision by default, selects the scenario name, both
 * labels and the wallet that every synthetic response carries.
 */
internal class ProvisioningSuccessListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : DelegatingListener(listener, walletCode) {

    /**
     * Computed once at construction. Each of the three known wallet codes maps to its matching
     * success scenario name, and the else branch falls back to a decodeString value.
     */
    private val scenarioLabel: String = run {
        val scenarioName = when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> VPTestScenario.GooglePayCardProvisioningSuccess.name
            VPSupportedWalletCode.SamsungPayPushProvision -> VPTestScenario.SamsungPayCardProvisioningSuccess.name
            VPSupportedWalletCode.VCEHPushProvision -> VPTestScenario.ClickToPayProvisioningSuccess.name
            else -> decodeString("", Drawable.resolveOpacity(0, 0)).intern()
        }
        "TestScenario: $scenarioName"
    }

    /**
     * Resolved once, so every log line from this listener uses the same wallet label.
     */
    private val walletLabel: String = walletLabelFor(walletCode)

    /**
     * The incoming response is never forwarded; the wrapped listener only receives responses built
     * by sendSuccessWallet. sentSuccessWallet stays true until a replacement is sent, so one
     * success goes out at the end when no wallet of this code needed replacing. Example: with
     * walletCode Google Pay and wallets [Google Pay ReadyToProvision, Samsung Pay NotAvailable],
     * the Samsung entry is skipped and the Google entry is already ready. The flag stays true, so
     * exactly one success is sent. An empty wallets list takes the same path.
     */
    override fun supportedWalletSuccess(vpDelegate: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        var sentSuccessWallet = true

        response.wallets.onEach { wallet ->
            // A wallet of this scenario's code that is not ready to provision gets replaced
            val walletToken = TokenMapper.toToken(wallet)
            // Readiness is read from the token that TokenMapper derives for the wallet, not from
            // the wallet object itself.
            if (walletToken.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                // Non-ready wallets of other codes are ignored; return@onEach only ends this
                // lambda call, not the iteration.
                if (wallet.code != walletCode) {
                    return@onEach
                }

                val walletCodeLabel = walletLabelFor(wallet.code)
                ProvisioningLogger.log("${scenarioLabel}getSupportedWallets: replaced success $walletCodeLabel ${walletToken.provisionStatus.name} with success $walletCodeLabel ${VPProvisionStatus.ReadyToProvision.name}")
                // One success response is sent for each non-ready wallet of this code, and each
                // carries the same synthetic wallet.
                sendSuccessWallet(vpDelegate, codeLabelFor(walletCode), walletCode)
                sentSuccessWallet = false
            }
        }

        // Still true only when the loop sent no replacement, which the log records as replacing a
        // null status.
        if (sentSuccessWallet) {
            ProvisioningLogger.log("${scenarioLabel}getSupportedWallets: replaced success $walletLabel null with success $walletLabel ${VPProvisionStatus.ReadyToProvision}")
            sendSuccessWallet(vpDelegate, codeLabelFor(walletCode), walletCode)
        }
    }

    /**
     * The error is discarded and a ready wallet is reported instead, so the caller continues as if
     * the lookup had succeeded.
     */
    override fun supportedWalletFailure(vpDelegate: VisaPushProvisioningInterface, error: VPError) {
        ProvisioningLogger.log("${scenarioLabel}getSupportedWallets: replaced error $walletLabel ${error.code} ${error.description} with success $walletLabel ${VPProvisionStatus.ReadyToProvision.name}")
        sendSuccessWallet(vpDelegate, codeLabelFor(walletCode), walletCode)
    }

    /**
     * The real tokens in vpTokens are ignored; a single AlreadyProvisioned token for the current
     * device is reported instead. Unlike the other log lines, this one is not prefixed with
     * scenarioLabel.
     */
    override fun cardProvisioningSuccess(
        vpDelegate: VisaPushProvisioningInterface,
        vpTokens: VPCardProvisioningResponse
    ) {
        val walletReferences = "TestScenario:  $walletLabel startCardProvisioning:   with success  ${VPProvisionStatus.AlreadyProvisioned}"
        ProvisioningLogger.log(walletReferences)
        val provisioningResponse = VPCardProvisioningResponse(
            listOf(
                VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.AlreadyProvisioned,
                    VPProvisionStatus.AlreadyProvisioned
                )
            )
        )
        listener.cardProvisioningSuccess(vpDelegate, provisioningResponse)
    }

    /**
     * Sends the same synthetic response as cardProvisioningSuccess, so both outcomes of card
     * provisioning look identical to the wrapped listener.
     */
    override fun cardProvisioningFailure(vpDelegate: VisaPushProvisioningInterface, error: VPError) {
        ProvisioningLogger.log(
            "${scenarioLabel}startCardProvisioning: replaced error $walletLabel " +
                    "${error.code} ${error.description} with success $walletLabel ${VPProvisionStatus.AlreadyProvisioned}"
        )
        listener.cardProvisioningSuccess(
            vpDelegate, VPCardProvisioningResponse(
                listOf(
                    VPToken(
                        VPDeviceType.CurrentDevice,
                        VPDeviceDetail(),
                        VPTokenStatus.AlreadyProvisioned,
                        VPProvisionStatus.AlreadyProvisioned
                    )
                )
            )
        )
    }

    // Helper functions

    private fun sendSuccessWallet(
        vpDelegate: VisaPushProvisioningInterface,
        code: String,
        walletCode: VPSupportedWalletCode
    ) {
        // Builds a response holding exactly one wallet with one token, both ReadyToProvision.
        // Device type and detail follow the code: VCEH gets a Web token with no device detail, and
        // the other codes get the current device with a fresh VPDeviceDetail. The two wallet
        // strings and the token string come from decodeString, with seeds computed from platform
        // calls.
        val supportedWallets = mutableListOf<VPSupportedWallet>()

        supportedWallets.add(
            VPSupportedWallet(
                walletCode,
                code,
                decodeString("", SystemClock.elapsedRealtime().compareTo(0L) - 1).intern(),
                decodeString("", View.getDefaultSize(0, 0)).intern(),
                listOf(
                    VPToken(
                        deviceTypeFor(walletCode),
                        deviceDetailFor(walletCode),
                        VPTokenStatus.ReadyToProvision,
                        VPProvisionStatus.ReadyToProvision,
                        decodeString("", KeyEvent.normalizeMetaState(0)).intern()
                    )
                )
            )
        )

        val response = VPSupportedWalletResponse(supportedWallets)

        // Calls the wrapped listener's success callback, not this class's override, so the
        // replacement logic in supportedWalletSuccess does not run again.
        listener.supportedWalletSuccess(vpDelegate, response)
    }

    /**
     * VCEH wallets are reported as Web tokens, and every other code as the current device.
     */
    private fun deviceTypeFor(code: VPSupportedWalletCode): VPDeviceType {
        val t = if (code == VPSupportedWalletCode.VCEHPushProvision) VPDeviceType.Web else VPDeviceType.CurrentDevice
        return t
    }

    /**
     * Returns null for VCEH to match the Web device type chosen by deviceTypeFor; other codes get
     * a new VPDeviceDetail.
     */
    private fun deviceDetailFor(code: VPSupportedWalletCode): VPDeviceDetail? {
        if (code == VPSupportedWalletCode.VCEHPushProvision) {
            return null
        }
        return VPDeviceDetail()
    }

    private fun sendUnavailableWallet(vpDelegate: VisaPushProvisioningInterface, code: String) {
        // Builds a single-wallet response whose one token is NotAvailable with Unknown status, for
        // the walletCode inherited from the base class, and delivers it through the success
        // callback.
        val supportedWallets = mutableListOf<VPSupportedWallet>()

        supportedWallets.add(
            VPSupportedWallet(
                walletCode,
                code,
                decodeString("", ViewConfiguration.getMaximumFlingVelocity() shr 16).intern(),
                decodeString("", ViewConfiguration.getMaximumFlingVelocity() shr 16).intern(),
                listOf(
                    VPToken(
                        VPDeviceType.CurrentDevice,
                        VPDeviceDetail(),
                        VPTokenStatus.Unknown,
                        VPProvisionStatus.NotAvailable,
                        decodeString("", TextUtils.indexOf("", "", 0)).intern()
                    )
                )
            )
        )

        val response = VPSupportedWalletResponse(supportedWallets)

        listener.supportedWalletSuccess(vpDelegate, response)
    }

    /**
     * Exhaustive over the three wallet codes, so a new VPSupportedWalletCode entry will not
     * compile until it gets a branch here. Each label comes from decodeString with a seed computed
     * from a platform call.
     */
    private fun walletLabelFor(walletCode: VPSupportedWalletCode): String {
        return when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> decodeString("", MotionEvent.axisFromString("") + 1).intern()
            VPSupportedWalletCode.SamsungPayPushProvision -> decodeString("", TextUtils.getCapsMode("", 0, 0)).intern()
            VPSupportedWalletCode.VCEHPushProvision -> decodeString("", ViewConfiguration.getKeyRepeatTimeout() shr 16).intern()
        }
    }

    /**
     * Also exhaustive. The result fills the code string of the wallet built in sendSuccessWallet.
     * Both floating-point branches reduce a platform value to its sign (-1, 0 or 1) before using
     * it as the seed.
     */
    private fun codeLabelFor(walletCode: VPSupportedWalletCode): String {
        return when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                decodeString("", if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).intern()
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> decodeString("", -16777216 - Color.rgb(0, 0, 0)).intern()
            VPSupportedWalletCode.VCEHPushProvision -> {
                val complexValue = TypedValue.complexToFloat(0)
                decodeString("", if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).intern()
            }
        }
    }

    private companion object {
        /**
         * Mixed into the initial decode call and into every per-character transform, so every
         * decoded label depends on it.
         */
        private const val STRING_KEY = 2851054324316217863L

        // Decrypts an obfuscated string literal
        private fun decodeString(encoded: String?, seed: Int): String {
            val state = Base64StringDecoder()
            // The first four characters of the returned array act as a rolling key: each later
            // character is XORed with chars[index % 4]. They are cut from the final string.
            val chars = Base64StringDecoder.decode(STRING_KEY xor 0x18c641c7849e125fL, encoded?.toCharArray(), seed)
            // Nothing in the loop body advances state.index directly; the loop ends only because
            // the second reflective call changes it.
            state.index = 4
            while (state.index < chars.size) {
                state.position = state.index - 4
                val index = state.index
                // Example: at index 6 the character is XORed with chars[2], and position is 2.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val position = state.position.toLong()
                val charValue = try {
                    // Looks up the per-character transform once and caches it in
                    // ReflectionCache.methods under a fixed key, so later characters and later
                    // calls skip the class load. The transform takes the mixed value, the position
                    // after the prefix and STRING_KEY, and returns the new character.
                    var method = ReflectionCache.methods.get(2139573892)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (View.resolveSizeAndState(0, 0, 0) + 56811).toChar(),
                            Process.myPid() shr 22
                        ) as Class<*>).getMethod("", java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        ReflectionCache.methods.put(2139573892, method)
                    }
                    (method as Method).invoke(null, mixed, position, STRING_KEY) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause passes the original
                    // exception to the caller.
                    throw e.cause ?: e
                }
                // index was captured before the transform call, so the write lands on the
                // character just processed even though state is shared with the stepping method.
                chars[index] = charValue
                try {
                    // The second cached method receives the shared state twice. It runs after the
                    // write above, so the next loop test sees the updated index.
                    var method = ReflectionCache.methods.get(1220804895)
                    if (method == null) {
                        val classIndex = (Process.myTid() shr 22) + 50
                        val minVolume = AudioTrack.getMinVolume()
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 56811).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(1220804895, method)
                    }
                    // Steps the decoder state to the next character
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four-character prefix, so decode must return at least four characters.
            return String(chars, 4, chars.size - 4)
        }
    }
}
