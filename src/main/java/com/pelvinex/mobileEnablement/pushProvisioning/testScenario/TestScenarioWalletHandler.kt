/*
 * Wraps a provisioning listener so that the supported-wallet result for one wallet code is
 * replaced with a single wallet whose token and provision status are both AlreadyProvisioned. The
 * success and failure callbacks each log what is being replaced, then call reportSupportedWallets,
 * which builds the replacement response and passes it to the wrapped listener as a success. The
 * wallet text fields, and the log prefix for codes other than the three named ones, come from
 * decodeString. decodeString fills a one-element output array by taking chars from a key table,
 * then applying an optional mask-driven combine step, a rotation, a reversal and a shift. Its
 * per-character helpers are looked up by reflection once and kept in ReflectionCache under fixed
 * integer keys.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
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
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ByteCursor
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper
import java.lang.reflect.Method

/**
 * Fake Supported Wallets for testing.
 */
class TestScenarioWalletHandler(listener: VisaPushProvisioningListener,
                                walletCode: VPSupportedWalletCode) : DelegatingListener(listener, walletCode) {

    /**
     * Set once in init and put in front of every log line. For Google Pay, Samsung Pay and VCEH it
     * names the matching already-provisioned test scenario; for any other code it is produced by
     * decodeString.
     */
    private val logPrefix: String

    init {

        logPrefix = when (walletCode) {

            VPSupportedWalletCode.GooglePayPushProvision -> {
                "TestScenario: ${VPTestScenario.GooglePayCardAlreadyProvisioned.name}"
            }

            VPSupportedWalletCode.SamsungPayPushProvision -> {
                "TestScenario: ${VPTestScenario.SamsungPayCardAlreadyProvisioned.name}"
            }

            VPSupportedWalletCode.VCEHPushProvision -> {
                "TestScenario: ${VPTestScenario.ClickToPayAlreadyProvisioned.name} "
            }

            else -> {
                // decodeString returns nothing and writes its result into slot 0 of this array.
                // The cast then reads that slot back, which is the same pattern every decodeString
                // caller below follows.
                val prefixOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", prefixOut)
                (prefixOut[0] as String).intern()
            }
        }
    }

    /**
     * The incoming wallet list is only examined for logging. Whatever it holds, the wrapped
     * listener always receives the response that reportSupportedWallets builds.
     */
    override fun supportedWalletSuccess(vppi: VisaPushProvisioningInterface,
                                        response: VPSupportedWalletResponse) {

        for (supportedWallet in response.wallets) {
            // The mapped object supplies the provisionStatus that is compared and logged below.
            val mappedWallet = TokenMapper.toToken(supportedWallet)

            // Only entries whose code equals this handler's walletCode are considered. Entries for
            // other wallets are ignored and are not passed on.
            if (supportedWallet.code == walletCode) {
                // Wallets already provisioned are skipped; the first other match is reported and ends the search
                if (mappedWallet.provisionStatus.name != VPProvisionStatus.AlreadyProvisioned.name) {
                    when (walletCode) {
                        VPSupportedWalletCode.GooglePayPushProvision -> {
                            ProvisioningLogger.log(logPrefix + "getSupportedWallets: replaced success GOOGLE PAY ${mappedWallet.provisionStatus.name} with success GOOGLE PAY ${VPProvisionStatus.AlreadyProvisioned.name}")

                        }
                        VPSupportedWalletCode.SamsungPayPushProvision -> {
                            ProvisioningLogger.log(logPrefix + "getSupportedWallets: replaced success SAMSUNG PAY ${mappedWallet.provisionStatus.name} with success SAMSUNG PAY ${VPProvisionStatus.AlreadyProvisioned.name}")
                        }
                        VPSupportedWalletCode.VCEHPushProvision -> {
                            ProvisioningLogger.log(logPrefix + "getSupportedWallets: replaced success Click to Pay ${mappedWallet.provisionStatus.name} with success Click to Pay ${VPProvisionStatus.AlreadyProvisioned.name}")
                        }
                        else -> {
                        }
                    }
                    break
                }
            }
        }

        // Report success supported wallet responses
        reportSupportedWallets(vppi)
    }

    /**
     * The error is logged and then swallowed. The wrapped listener receives supportedWalletSuccess
     * from this path and never supportedWalletFailure; for example, a Samsung Pay error becomes a
     * success response holding one Samsung Pay wallet. For codes other than the three branches
     * nothing is logged and an empty list is reported.
     */
    override fun supportedWalletFailure(vppi: VisaPushProvisioningInterface,
                                        e: VPError) {

        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                ProvisioningLogger.log(logPrefix + "getSupportedWallets: replaced error GOOGLE PAY ${e.code} ${e.description} with success GOOGLE PAY ${VPProvisionStatus.AlreadyProvisioned.name}")

            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                ProvisioningLogger.log(logPrefix + "getSupportedWallets: replaced error SAMSUNG PAY ${e.code} ${e.description} with success SAMSUNG PAY ${VPProvisionStatus.AlreadyProvisioned.name}")
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                ProvisioningLogger.log(logPrefix + "getSupportedWallets: replaced error Click to Pay ${e.code} ${e.description} with success Click to Pay ${VPProvisionStatus.AlreadyProvisioned.name}")
            }
            else -> {
            }
        }

        // Report success supported wallet responses
        reportSupportedWallets(vppi)
    }

    /**
     * Builds at most one wallet, for walletCode. For any code outside the three branches the list
     * stays empty, and the empty response is still delivered. The branches differ in the reverse
     * flag passed for each decoded field and in the token's device type and detail.
     */
    private fun reportSupportedWallets(vppi: VisaPushProvisioningInterface) {

        val supportedWallets = mutableListOf<VPSupportedWallet>()

        when (walletCode) {

            VPSupportedWalletCode.GooglePayPushProvision -> {

                val code: VPSupportedWalletCode

                // The reported wallet always carries the handler's own code, so the receiver sees
                // the wallet it asked about.
                code = walletCode

                val walletLabel: String?
                val walletLabelOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), false, "", walletLabelOut)
                walletLabel = (walletLabelOut[0] as String).intern()

                val walletDetail: String?
                val walletDetailOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", walletDetailOut)
                walletDetail = (walletDetailOut[0] as String).intern()

                val walletInfo: String?
                val walletInfoOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), false, "", walletInfoOut)
                walletInfo = (walletInfoOut[0] as String).intern()

                val tokenMessageOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", tokenMessageOut)
                val tokenMessage = (tokenMessageOut[0] as String).intern()

                // A single token for the current device, with a fresh VPDeviceDetail, marked
                // AlreadyProvisioned in both its token status and its provision status and
                // carrying the decoded message.
                val token = listOf(
                        VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned,
                                tokenMessage
                        )
                )
                supportedWallets.add(VPSupportedWallet(code, walletLabel, walletDetail, walletInfo, token))
            }

            VPSupportedWalletCode.SamsungPayPushProvision -> {
                val code: VPSupportedWalletCode

                code = walletCode

                val walletLabel: String?
                val walletLabelOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", walletLabelOut)
                walletLabel = (walletLabelOut[0] as String).intern()

                val walletDetail: String?
                val walletDetailOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", walletDetailOut)
                walletDetail = (walletDetailOut[0] as String).intern()

                val walletInfo: String?
                val walletInfoOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), false, "", walletInfoOut)
                walletInfo = (walletInfoOut[0] as String).intern()

                val tokenMessageOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", tokenMessageOut)
                val tokenMessage = (tokenMessageOut[0] as String).intern()

                val token = listOf(
                        VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned,
                                tokenMessage
                        )
                )
                supportedWallets.add(VPSupportedWallet(code, walletLabel, walletDetail, walletInfo, token))
            }

            VPSupportedWalletCode.VCEHPushProvision -> {
                val code: VPSupportedWalletCode

                code = walletCode

                val walletLabel: String?
                val walletLabelOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), false, "", walletLabelOut)
                walletLabel = (walletLabelOut[0] as String).intern()

                val walletDetail: String?
                val walletDetailOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", walletDetailOut)
                walletDetail = (walletDetailOut[0] as String).intern()

                val walletInfo: String?
                val walletInfoOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), false, "", walletInfoOut)
                walletInfo = (walletInfoOut[0] as String).intern()

                val tokenMessageOut: Array<Any?> = arrayOfNulls(1)
                decodeString(intArrayOf(), true, "", tokenMessageOut)
                val tokenMessage = (tokenMessageOut[0] as String).intern()

                // Unlike the two branches above, the VCEH token uses the Web device type with a
                // null device detail instead of the current device.
                val token = listOf(
                        VPToken(VPDeviceType.Web, null, VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned,
                                tokenMessage
                        )
                )
                supportedWallets.add(VPSupportedWallet(code, walletLabel, walletDetail, walletInfo, token))
            }

            else -> {
            }
        }

        // The only place the wrapped listener is called from this class, so both callbacks end in
        // a success delivery with this list.
        listener.supportedWalletSuccess(vppi, VPSupportedWalletResponse(supportedWallets))
    }

    /**
     * decodeString and keyChars are shared by all instances; decodeString keeps no state between
     * calls apart from the ReflectionCache entries it fills.
     */
    companion object {
        /**
         * Source table for decodeString. Each call converts every entry into a local copy and then
         * takes length chars starting at keyOffset; the array itself is never changed.
         */
        private val keyChars: CharArray? = charArrayOf()

        /**
         * @param params   key offset, length, shift, rotation
         * @param reverse  whether the result is reversed
         * @param mask     per-char selector for the combine step
         * @param out      out
         */
        private fun decodeString(params: IntArray, reverse: Boolean, mask: String?, out: Array<Any?>) {
            // ISO_8859_1 turns each mask char into exactly one byte, so maskBytes stays
            // index-aligned with chars. A null mask skips the combine step entirely.
            val maskBytes: ByteArray? = mask?.toByteArray(Charsets.ISO_8859_1)

            // The cursor's index is the loop counter for the combine, reverse and shift loops, and
            // it is reset to 0 before each of them.
            val cursor = ByteCursor()
            // params must hold at least four entries, read in order as key offset, length, shift
            // and rotation.
            val keyOffset: Int = params[0]
            val length: Int = params[1]
            val shift: Int = params[2]
            val rotation: Int = params[3]

            // Key char array
            var keys: CharArray? = keyChars
            // Every key char is passed through a one-argument helper, and the converted copy
            // replaces keys for the rest of this call.
            if (keys != null) {
                val decodedKeys = CharArray(keys.size)
                var i = 0
                while (i < keys.size) {
                    val keyChar: Char = keys[i]
                    try {
                        // The cache is checked first. On a miss, the class and method are resolved
                        // and stored under the same key, so later calls skip the reflective
                        // lookup.
                        var method: Any? = ReflectionCache.cache.get(1076034269)
                        if (method == null) {
                            val elapsed = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.resolveClass((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 49,
                                    (Color.blue(0) + 56811).toChar(), MotionEvent.axisFromString("") + 1) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1076034269, method)
                        }
                        decodedKeys[i] = (method as Method).invoke(null, keyChar.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the helper; rethrowing its
                        // cause surfaces the helper's own error. Other reflection failures are
                        // rethrown as they are.
                        throw e.cause ?: e
                    }
                    i++
                }
                keys = decodedKeys
            }

            var chars = CharArray(length)
            // keyOffset + length must not exceed the key count, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(keys, keyOffset, chars, 0, length)

            if (maskBytes != null) {
                val combined = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    // A mask byte of 1 selects one two-argument helper and any other value selects
                    // the other. The mask must be at least length bytes long.
                    if (maskBytes[cursor.index].toInt() != 1) {
                        val position = cursor.index
                        val current: Char = chars[cursor.index]
                        try {
                            var method: Any? = ReflectionCache.cache.get(481536309)
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                method = (ReflectionCache.resolveClass((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 50,
                                        (56811 - Color.argb(0, 0, 0, 0)).toChar(),
                                        -1 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(481536309, method)
                            }
                            combined[position] = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val position = cursor.index
                        val current: Char = chars[cursor.index]
                        try {
                            var method: Any? = ReflectionCache.cache.get(1369039990)
                            if (method == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ReflectionCache.resolveClass(50 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                        ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 56812).toChar(),
                                        TextUtils.lastIndexOf("", '0') + 1) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(1369039990, method)
                            }
                            combined[position] = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                    // previous takes the combined value rather than the input char, so each result
                    // depends on all earlier results; reordering these steps changes the output.
                    previous = combined[cursor.index]

                    // Advances the cursor
                    try {
                        // The loop changes cursor.index only through this helper, which receives
                        // the cursor twice, so the loop ends only because this call moves the
                        // index forward.
                        var method: Any? = ReflectionCache.cache.get(-1445148684)
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = (ReflectionCache.resolveClass(50 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 56812).toChar(),
                                    ViewConfiguration.getScrollBarFadeDuration() shr 16) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-1445148684, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // From here on, rotation, reversal and shift all work on the combined chars.
                chars = combined
            }

            // Rotates left by rotation places, which must not exceed length. For example, with
            // length 5 and rotation 2, "abcde" gives split 3: "ab" moves to positions 3 and 4 and
            // "cde" moves to positions 0 to 2, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)

                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }

            // Reversal runs after rotation, so continuing the example, "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[(length - cursor.index) - 1]
                    cursor.index++
                }
                chars = reversed
            }

            // Subtracts params[2], the same value as shift, from each char code as the last step.
            // For example, 'd' with shift 3 becomes 'a'. A shift of zero or below leaves the chars
            // unchanged.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    cursor.index++
                }
            }
            // The result goes into slot 0 of out, where every caller reads it and interns it.
            out[0] = String(chars)
        }
    }

}
