/*
 * Wraps a provisioning listener so that a wallet lookup in this test scenario always reports
 * success. Both the success and the failure callbacks drop what they receive and pass a fixed
 * wallet list, built locally, to the wrapped listener. The list holds one device wallet, chosen by
 * Build.MANUFACTURER, and then one web wallet. Each wallet carries a single token with the
 * provisionStatus given at construction. Every text in the list comes from decodeString in the
 * companion, which reads slices of a shared char table and caches its reflectively resolved
 * helpers in ReflectionCache under fixed integer keys.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.os.Build
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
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
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import java.lang.reflect.Method

/**
 * The status defaults to ReadyToProvision and only seeds provisionStatus, so changing that field
 * later changes the tokens in responses built afterwards.
 */
internal class SupportedWalletsListener(listener: VisaPushProvisioningListener, status: VPProvisionStatus = VPProvisionStatus.ReadyToProvision) : DelegatingListener(listener) {
    @JvmField
    var testScenarioLabel = "TestScenario: ${VPTestScenario.GetWalletsSuccess}"

    @JvmField
    var provisionStatus = status


    /**
     * The incoming response is ignored, and the wrapped listener gets a newly built list in its
     * place.
     */
    override fun supportedWalletSuccess(provisioning: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {

        listener.supportedWalletSuccess(provisioning, buildSupportedWallets())
    }

    /**
     * The error is only logged here and never passed on, so the wrapped listener sees a success
     * instead.
     */
    override fun supportedWalletFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        ProvisioningLogger.log("$testScenarioLabel" + "getSupportedWallets: replaced error  ${error.code} ${error.description} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")

        listener.supportedWalletSuccess(provisioning, buildSupportedWallets())
    }

    /**
     * A new list is built on every call, so callers never share one mutable instance. The list
     * always holds exactly two wallets: the device wallet first, then the web wallet.
     */
    fun buildSupportedWallets(): VPSupportedWalletResponse {
        var supportedWallets: MutableList<VPSupportedWallet> = mutableListOf()
        val manufacturerString = Build.MANUFACTURER
                // The manufacturer is compared exactly, including case, with the text decoded from
                // slice 0 to 6. Any other value, including null, takes the else branch.
                if (manufacturerString == decodeString(0, 7, 0.toChar())) {
                    supportedWallets.add(
                        VPSupportedWallet(
                            VPSupportedWalletCode.SamsungPayPushProvision,
                            decodeString(7, 7, 9724.toChar()),
                            decodeString(14, 4, 21808.toChar()),
                            decodeString(18, 25, 17666.toChar()),
                            listOf(VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.Unknown, provisionStatus))
                        )
                    )
                } else {
                    // The second text reuses slice 14 to 17, the same one the other branch uses,
                    // so both device wallets share that value.
                    supportedWallets.add(
                        VPSupportedWallet(
                            VPSupportedWalletCode.GooglePayPushProvision,
                            decodeString(43, 6, 0.toChar()),
                            decodeString(14, 4, 21808.toChar()),
                            decodeString(49, 21, 26370.toChar()),
                            listOf(VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.Unknown, provisionStatus))
                        )
                    )
                }

        // This wallet is added in every case, so the list always ends with a web token that has a
        // null device detail.
        supportedWallets.add(
            VPSupportedWallet(
                VPSupportedWalletCode.VCEHPushProvision,
                decodeString(70, 12, 47327.toChar()),
                decodeString(82, 3, 0.toChar()),
                decodeString(85, 25, 0.toChar()),
                listOf(
                    VPToken(
                        VPDeviceType.Web,
                        null, VPTokenStatus.Unknown, provisionStatus)
                )
            )
        )

        return VPSupportedWalletResponse(supportedWallets)
    }

    companion object {
        /**
         * Each decodeString call reads encodedChars from start to start+length-1. For example,
         * start 18 with length 25 reads indices 18 through 42. The slices used in this class run
         * one after another from 0 to 109.
         */
        private val encodedChars = charArrayOf()
        /**
         * Every decoded character passes this value unchanged as the third long argument of the
         * second helper.
         */
        private const val DECODE_KEY = -8556349681119565987L

        /**
         * Decodes [length] characters of [encodedChars] starting at [start] with [key],
         * using helper methods resolved reflectively and cached in [ReflectionCache].
         */
        private fun decodeString(start: Int, length: Int, key: Char): String {
            // The index in holder is the loop counter, and only the third helper changes it. Each
            // loop ends only when that helper has moved the index up to length.
            val holder = IndexHolder()
            val storage = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                // The slot is captured before any helper runs, so the result lands in this
                // iteration's slot even though a helper receives and may change the index.
                val position = holder.index
                val encoded = encodedChars[start + holder.index]
                val charValue: Long = try {
                    // The first call resolves the Method and stores it under this key, and later
                    // calls reuse the cached entry.
                    var method = ReflectionCache.cache[1075736359]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(50, 56811.toChar(), 0) as Class<*>)
                            .getMethod("", Int::class.java)
                        ReflectionCache.cache.put(1075736359, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // When the helper itself throws, Method.invoke wraps that exception in
                    // InvocationTargetException, and rethrowing its cause surfaces the helper's
                    // own exception. Reflection failures that have no cause are rethrown as they
                    // are.
                    throw e.cause ?: e
                }
                val decoded: Long = try {
                    var method = ReflectionCache.cache[-1858653022]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(50, 56811.toChar(), 0) as Class<*>)
                            .getMethod("", Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                        ReflectionCache.cache.put(-1858653022, method)
                    }
                    (method as Method).invoke(null, charValue, holder.index.toLong(), DECODE_KEY, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                storage[position] = decoded
                // Advances holder.index
                try {
                    var method = ReflectionCache.cache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(50, 56811.toChar(), 0) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-291208670, method)
                    }
                    (method as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass turns each stored long into a char through toInt().toChar(), which
            // keeps only the low 16 bits.
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                chars[holder.index] = storage[holder.index].toInt().toChar()
                // Advances holder.index
                try {
                    var method = ReflectionCache.cache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(50, 56811.toChar(), 0) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-291208670, method)
                    }
                    (method as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // intern returns the canonical instance, so repeated decodes of the same slice share
            // one String.
            return String(chars).intern()
        }
    }
}
