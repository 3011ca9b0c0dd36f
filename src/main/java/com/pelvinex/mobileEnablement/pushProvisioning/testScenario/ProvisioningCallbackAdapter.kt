/*
 * Stands in for a wallet's real push-provisioning results so test flows see fixed outcomes. The
 * abstract adapter receives each callback through its DelegatingListener base, logs what it is
 * replacing under a prefix supplied by the subclass, and forwards a substitute to the wrapped
 * listener. Any supported-wallets result, success or failure, becomes a success holding one
 * ReadyToProvision wallet for the configured code. Any card-provisioning result, success or
 * failure, becomes an error. The companion's decodeString builds the three wallet text fields that
 * sendSupportedWallets passes to each substitute VPSupportedWallet.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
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
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ByteCursor
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper
import java.lang.reflect.Method

/**
 * The listener and walletCode go to DelegatingListener, and this class reads both back as listener
 * and walletCode. Every override below branches on walletCode, so one instance always stands in
 * for one wallet type. Subclasses only have to supply getLogPrefix.
 */
abstract class ProvisioningCallbackAdapter(listener: VisaPushProvisioningListener, walletCode: VPSupportedWalletCode) :
    DelegatingListener(listener, walletCode) {

    /**
     * The companion holds the shared character table and the helpers that turn an int descriptor
     * plus a per-character flag string into text.
     */
    companion object {
        /**
         * Source characters for decodeString, which slices them after remapping. It is nullable;
         * when null, decodeString skips the per-character remapping and works on the null
         * reference as it stands.
         */
        private var charTable: CharArray? = charArrayOf()

        /**
         * The declared RuntimeException return type is never produced, because the body always
         * throws th unchanged. It lets callers write throw rethrow(th), so the compiler sees the
         * branch end, while the original Throwable still propagates.
         */
        private fun rethrow(th: Throwable): RuntimeException {
            throw th
        }

        // Decodes an obfuscated string from the shared char table and stores it in output[0].
        private fun decodeString(
            encoded: IntArray,
            reverse: Boolean,
            input: String?,
            output: Array<Any?>
        ) {
            // Every failure inside, including the failures the reflective calls unwrap, goes to
            // rethrow, so the caller gets the original exception type.
            try {
                // Each byte of input becomes a per-position flag for the second stage. Only a byte
                // equal to 1 selects the first of the two combining methods. When input is null,
                // raw is null and that whole stage is skipped.
                val raw = input?.toByteArray(Charsets.ISO_8859_1)
                val cursor = ByteCursor()
                // The descriptor is read positionally, so it must hold at least four ints: start
                // offset into the table, output length, a subtracted step, and a rotation amount.
                val start = encoded[0]
                val length = encoded[1]
                val step = encoded[2]
                val shift = encoded[3]
                // The remapping works on a fresh array, and local is pointed at the copy
                // afterwards, so the shared charTable itself is never overwritten.
                var local = charTable
                if (local != null) {
                    val mapped = CharArray(local.size)
                    for (index in local.indices) {
                        val ch = local[index]
                        mapped[index] = try {
                            // Each reflected Method is looked up once and kept in
                            // ReflectionCache.methodCache under a fixed int key. Later characters
                            // and later calls reuse the cached Method instead of resolving the
                            // class again.
                            var method: Any? = ReflectionCache.methodCache.get(1076034269)
                            if (method == null) {
                                // These platform queries only feed the sign-based arithmetic that
                                // forms the arguments to ReflectionCache.loadClass. Their results
                                // are collapsed to -1, 0 or 1 first.
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                method = (ReflectionCache.loadClass(
                                    51 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                                    ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 56810).toChar(),
                                    -1 - ExpandableListView.getPackedPositionChild(0L)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1076034269, method)
                            }
                            (method as Method).invoke(null, ch.code) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps anything the target throws, so the cause is
                            // rethrown when present. That way callers see the underlying exception
                            // rather than the reflection wrapper.
                            throw (e.cause ?: e)
                        }
                    }
                    local = mapped
                }
                // The window of length characters starting at start is copied out of the remapped
                // table. Every later stage works on exactly length characters.
                var out = CharArray(length)
                System.arraycopy(local, start, out, 0, length)

                if (raw != null) {
                    val tmp = CharArray(length)
                    var prev = '\u0000'
                    cursor.index = 0
                    // The loop advances only through the reflected call further down, which
                    // receives the cursor, so cursor.index has to change there for the loop to
                    // end.
                    while (cursor.index < length) {
                        val position = cursor.index
                        val current = out[cursor.index]
                        // The flag byte picks which two-argument method combines the current
                        // character with prev, the previously produced output character. Each
                        // output therefore depends on the one before it, and the first position is
                        // combined with the NUL character.
                        if (raw[cursor.index] == 1.toByte()) {
                            tmp[position] = try {
                                var method: Any? = ReflectionCache.methodCache.get(1369039990)
                                if (method == null) {
                                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    method = (ReflectionCache.loadClass(
                                        49 - TextUtils.lastIndexOf("", '0'),
                                        (TextUtils.lastIndexOf("", '0', 0, 0) + 56812).toChar(),
                                        if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1
                                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    ReflectionCache.methodCache.put(1369039990, method)
                                }
                                (method as Method).invoke(null, current.code, prev.code) as Char
                            } catch (e: Throwable) {
                                throw (e.cause ?: e)
                            }
                        } else {
                            tmp[position] = try {
                                var method: Any? = ReflectionCache.methodCache.get(481536309)
                                if (method == null) {
                                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    method = (ReflectionCache.loadClass(
                                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 50,
                                        (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                        (Process.getThreadPriority(0) + 20) shr 6
                                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    ReflectionCache.methodCache.put(481536309, method)
                                }
                                (method as Method).invoke(null, current.code, prev.code) as Char
                            } catch (e: Throwable) {
                                throw (e.cause ?: e)
                            }
                        }
                        // prev takes the character just produced, not the input one, which chains
                        // the transform across positions.
                        prev = tmp[cursor.index]
                        try {
                            // The cursor is passed as both arguments to this cached method.
                            // Advancing cursor.index is left to it, because the loop body has no
                            // increment of its own.
                            var method: Any? = ReflectionCache.methodCache.get(-1445148684)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    50 - View.MeasureSpec.getMode(0),
                                    (View.combineMeasuredStates(0, 0) + 56811).toChar(),
                                    KeyEvent.getMaxKeyCode() shr 16
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-1445148684, method)
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw (e.cause ?: e)
                        }
                    }
                    // The chained result replaces the sliced window only when a flag string was
                    // given.
                    out = tmp
                }

                // Rotates left by shift positions using a snapshot copy. With length 5 and shift
                // 2, offset is 3, so "abcde" becomes "cdeab": copy[0..1] lands at out[3..4] and
                // copy[2..4] lands at out[0..2].
                if (shift > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(out, 0, copy, 0, length)
                    // offset is negative when shift exceeds length, and then the arraycopy calls
                    // throw, so shift must stay within 0..length.
                    val offset = length - shift
                    System.arraycopy(copy, 0, out, offset, shift)
                    System.arraycopy(copy, shift, out, 0, offset)
                }

                // Reversal runs after rotation, so the two steps do not commute. For example,
                // "cdeab" reverses to "baedc".
                if (reverse) {
                    val rev = CharArray(length)
                    cursor.index = 0
                    while (cursor.index < length) {
                        rev[cursor.index] = out[length - cursor.index - 1]
                        cursor.index++
                    }
                    out = rev
                }

                // encoded[2] is the same value as step. A character with code 70 and step 3
                // becomes code 67. Nothing is shifted when step is zero or negative.
                if (step > 0) {
                    cursor.index = 0
                    while (cursor.index < length) {
                        out[cursor.index] = (out[cursor.index].code - encoded[2]).toChar()
                        cursor.index++
                    }
                }
                // The result goes back through the one-element array the caller passed, which acts
                // as an out parameter.
                output[0] = String(out)
            } catch (th: Throwable) {
                throw rethrow(th)
            }
        }
    }

    /**
     * The loop scans the incoming wallets only to log a mismatch for the configured code. Whatever
     * it finds, the forwarded response is always the synthetic one.
     */
    override fun supportedWalletSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) {
        for (wallet in response.wallets) {
            // The token is mapped for each wallet visited, before the code check. Wallets with
            // other codes are also mapped, then skipped.
            val token = TokenMapper.getToken(wallet)
            if (wallet.code != walletCode) continue
            // A log line is written only when the matching wallet's real status differs from
            // ReadyToProvision. Wallet codes other than the three named ones produce no log.
            if (token.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                when (walletCode) {
                    VPSupportedWalletCode.SamsungPayPushProvision ->
                        ProvisioningLogger.log(
                            getLogPrefix() +
                                    "getSupportedWallets: replaced success SAMSUNG PAY ${token.provisionStatus.name} " +
                                    "with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}"
                        )

                    VPSupportedWalletCode.GooglePayPushProvision ->
                        ProvisioningLogger.log(
                            getLogPrefix() +
                                    "getSupportedWallets: replaced success GOOGLE PAY ${token.provisionStatus.name} " +
                                    "with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}"
                        )

                    VPSupportedWalletCode.VCEHPushProvision ->
                        ProvisioningLogger.log(
                            getLogPrefix() +
                                    "getSupportedWallets: replaced success Click to Pay ${token.provisionStatus.name} " +
                                    "with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}"
                        )

                    else -> {}
                }
            }
            // The loop stops after the first wallet whose code matches, so later duplicates with
            // the same code are never inspected.
            break
        }
        // This runs whether or not a matching wallet was found, even when response.wallets is
        // empty.
        sendSupportedWallets(provisioningInterface)
    }

    /**
     * A failed supported-wallets lookup is masked as well. The error code and description are
     * logged, then the same synthetic success as the success path is sent.
     */
    override fun supportedWalletFailure(
        provisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        when (walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "getSupportedWallets: replaced error SAMSUNG PAY ${error.code} ${error.description} " +
                            "with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}"
                )

            VPSupportedWalletCode.GooglePayPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "getSupportedWallets: replaced error GOOGLE PAY ${error.code} ${error.description} " +
                            "with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}"
                )

            VPSupportedWalletCode.VCEHPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "getSupportedWallets: replaced error Click to Pay ${error.code} ${error.description} " +
                            "with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}"
                )

            else -> {}
        }
        // The caller's listener never receives the original error, only the synthetic wallet list.
        sendSupportedWallets(provisioningInterface)
    }

    /**
     * A real provisioning success is turned into a failure, so the test scenario always exercises
     * the error path.
     */
    override fun cardProvisioningSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPCardProvisioningResponse
    ) {
        when (walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "startCardProvisioning: replaced success SAMSUNG PAY with error SAMSUNG PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}"
                )

            VPSupportedWalletCode.GooglePayPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "startCardProvisioning: replaced success GOOGLE PAY with error GOOGLE PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}"
                )

            VPSupportedWalletCode.VCEHPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "startCardProvisioning: replaced success Click to Pay with error Click to Pay ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}"
                )

            else -> {}
        }
        // The wallet code decides which error is sent. The VCEH code gets WalletProvisioningError,
        // and every other code, including unnamed ones, gets UnknownErrorOccured. For the VCEH
        // code, the log line above names UnknownErrorOccured even though WalletProvisioningError
        // is what gets sent.
        when (walletCode) {
            VPSupportedWalletCode.VCEHPushProvision ->
                sendWalletProvisioningError(provisioningInterface)

            else -> sendUnknownCardError(provisioningInterface)
        }
    }

    /**
     * Real failures are replaced the same way, so the listener sees one fixed error per wallet
     * code, whatever the SDK reported.
     */
    override fun cardProvisioningFailure(
        provisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        when (walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "startCardProvisioning: replaced error SAMSUNG PAY${error.code} ${error.description} with error SAMSUNG PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}"
                )

            VPSupportedWalletCode.GooglePayPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "startCardProvisioning: replaced error GOOGLE PAY${error.code} ${error.description} with error GOOGLE PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}"
                )

            VPSupportedWalletCode.VCEHPushProvision ->
                ProvisioningLogger.log(
                    getLogPrefix() +
                            "startCardProvisioning: replaced error Click to Pay${error.code} ${error.description} with error Click to Pay ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}"
                )

            else -> {}
        }
        // This is the same mapping as in cardProvisioningSuccess, so success and failure reach the
        // listener identically.
        when (walletCode) {
            VPSupportedWalletCode.VCEHPushProvision ->
                sendWalletProvisioningError(provisioningInterface)

            else -> sendUnknownCardError(provisioningInterface)
        }
    }

    /**
     * Builds at most one wallet entry. For wallet codes outside the three handled ones, the list
     * stays empty and an empty success response is still sent.
     */
    private fun sendSupportedWallets(provisioningInterface: VisaPushProvisioningInterface) {
        val wallets = mutableListOf<VPSupportedWallet>()
        when (walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                // Each text field is decoded into its own one-element out array and then interned.
                // Only the first of the three decodes asks for reversal.
                val firstParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), true, "", firstParts)
                val firstText = (firstParts[0] as String).intern()
                val secondParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", secondParts)
                val secondText = (secondParts[0] as String).intern()
                val thirdParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", thirdParts)
                val thirdText = (thirdParts[0] as String).intern()
                // The decoded texts fill the second to fourth constructor positions, in decode
                // order. The single token is marked ready both as a token and for provisioning, so
                // downstream checks treat the wallet as provisionable.
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        firstText,
                        secondText,
                        thirdText,
                        listOf(
                            VPToken(
                                deviceType = VPDeviceType.CurrentDevice,
                                deviceDetail = VPDeviceDetail(),
                                tokenStatus = VPTokenStatus.ReadyToProvision,
                                provisionStatus = VPProvisionStatus.ReadyToProvision
                            )
                        )
                    )
                )
            }

            VPSupportedWalletCode.GooglePayPushProvision -> {
                val firstParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), true, "", firstParts)
                val firstText = (firstParts[0] as String).intern()
                val secondParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", secondParts)
                val secondText = (secondParts[0] as String).intern()
                val thirdParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", thirdParts)
                val thirdText = (thirdParts[0] as String).intern()
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        firstText,
                        secondText,
                        thirdText,
                        listOf(
                            VPToken(
                                deviceType = VPDeviceType.CurrentDevice,
                                deviceDetail = VPDeviceDetail(),
                                tokenStatus = VPTokenStatus.ReadyToProvision,
                                provisionStatus = VPProvisionStatus.ReadyToProvision
                            )
                        )
                    )
                )
            }

            VPSupportedWalletCode.VCEHPushProvision -> {
                val firstParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), true, "", firstParts)
                val firstText = (firstParts[0] as String).intern()
                val secondParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", secondParts)
                val secondText = (secondParts[0] as String).intern()
                val thirdParts = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", thirdParts)
                val thirdText = (thirdParts[0] as String).intern()
                // Unlike the two device-wallet branches, the VCEH token targets VPDeviceType.Web
                // and carries a null deviceDetail instead of an empty VPDeviceDetail.
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        firstText,
                        secondText,
                        thirdText,
                        listOf(
                            VPToken(
                                deviceType = VPDeviceType.Web,
                                deviceDetail = null,
                                tokenStatus = VPTokenStatus.ReadyToProvision,
                                provisionStatus = VPProvisionStatus.ReadyToProvision
                            )
                        )
                    )
                )
            }

            else -> {}
        }
        // This is the only place the synthetic wallet list reaches the wrapped listener.
        listener.supportedWalletSuccess(provisioningInterface, VPSupportedWalletResponse(wallets))
    }

    /**
     * Sends UnknownErrorOccured with the enum's own code and description and an empty fourth
     * argument. It is used for every wallet code except VCEH.
     */
    private fun sendUnknownCardError(provisioningInterface: VisaPushProvisioningInterface) {
        listener.cardProvisioningFailure(
            provisioningInterface, VPError(
                VPErrorType.UnknownErrorOccured,
                VPErrorType.UnknownErrorOccured.code,
                VPErrorType.UnknownErrorOccured.description,
                ""
            )
        )
    }

    /**
     * Sends WalletProvisioningError, built the same way as sendUnknownCardError. It is chosen only
     * when walletCode is VCEHPushProvision.
     */
    private fun sendWalletProvisioningError(provisioningInterface: VisaPushProvisioningInterface) {
        listener.cardProvisioningFailure(
            provisioningInterface, VPError(
                VPErrorType.WalletProvisioningError,
                VPErrorType.WalletProvisioningError.code,
                VPErrorType.WalletProvisioningError.description,
                ""
            )
        )
    }

    /**
     * Prepended to every log line written here, so subclasses can tag which scenario produced the
     * replacement.
     */
    abstract fun getLogPrefix(): String
}
