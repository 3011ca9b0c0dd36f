/*
 * Wraps a push provisioning listener so that, for the chosen wallet, each supported-wallets result
 * reaches the wrapped listener as a NoWallets failure, letting a client exercise that path. Both
 * callbacks log which result was replaced through ProvisioningLogger, using a prefix picked from
 * the wallet code. Both then end in reportNoWallets, which builds the NoWallets error with
 * PushErrorMapper and hands it to the wrapped listener's supportedWalletFailure. Counters in the
 * companion object are shared by every instance and advanced on each path. For wallet codes
 * without their own log line, decodeString builds a message that goes to Logger.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState3
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * The NoWalletsListener listener allows the client to test the NoWallets scenario
 * for the selected wallet
 */
class NoWalletsListener(listener: VisaPushProvisioningListener, code: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision)
    : DelegatingListener(listener, code) {

    /**
     * The when covers all three wallet codes, so each listener gets a fixed prefix:
     * GooglePayPushProvision yields "TestScenario: GooglePayCardProvisioningFailed", and
     * VCEHPushProvision is mapped to the ClickToPay scenario name.
     */
    private val scenarioPrefix = "TestScenario: " + when (code) {
        VPSupportedWalletCode.GooglePayPushProvision -> VPTestScenario.GooglePayCardProvisioningFailed.name
        VPSupportedWalletCode.SamsungPayPushProvision -> VPTestScenario.SamsungPayCardProvisioningFailed.name
        VPSupportedWalletCode.VCEHPushProvision -> VPTestScenario.ClickToPayProvisioningFailed.name
    }

    /**
     * Overrides the supportedWalletSuccess method and reports the NoWallets error
     * instead of the supported wallets
     */
    override fun supportedWalletSuccess(paySdk: VisaPushProvisioningInterface, walletResponse: VPSupportedWalletResponse) {
        // Set only when an available wallet matching walletCode is Google Pay or Samsung Pay; it
        // decides whether the block after the loop logs a null status.
        var supported = false
        for (wallet in walletResponse.wallets) {
            val token = TokenMapper.toToken(wallet)
            // Wallets whose mapped token is NotAvailable are skipped, so they count as absent and
            // lead to the null log line below.
            if (token.provisionStatus != VPProvisionStatus.NotAvailable) {
                // Only the wallet this listener was built for is considered, and other wallets in
                // the response are ignored. If the response lists the same code twice, the log
                // line is written once per entry.
                if (wallet.code == walletCode) {
                    tickIndex = (tickBase + 105) % 128
                    when (wallet.code) {
                        // the available wallet is replaced by the NoWallets error
                        VPSupportedWalletCode.GooglePayPushProvision -> {
                            supported = true
                            // The log names the provision status that was discarded, followed by
                            // the NoWallets code and description.
                            ProvisioningLogger.log(scenarioPrefix + "getSupportedWallets: replaced success GOOGLE PAY " + token.provisionStatus.name + " with error GOOGLE PAY " + VPErrorType.NoWallets.code + " " + VPErrorType.NoWallets.description)
                        }
                        VPSupportedWalletCode.SamsungPayPushProvision -> {
                            supported = true
                            ProvisioningLogger.log(scenarioPrefix + "getSupportedWallets: replaced success SAMSUNG PAY " + token.provisionStatus.name + " with error SAMSUNG PAY " + VPErrorType.NoWallets.code + " " + VPErrorType.NoWallets.description)
                            tickIndex = (tickBase + 105) % 128
                        }
                        else -> {
                            // For any other matching code, such as VCEHPushProvision, decodeString
                            // writes a message into the one-slot array and it goes to Logger
                            // rather than ProvisioningLogger. Because supported stays false, the
                            // block after the loop logs as well.
                            val out = arrayOfNulls<Any>(1)
                            decodeString("", (TypedValue.complexToFloat(0).sign.toInt() + 8).toByte(), 51 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), out)
                            Logger.log((out[0] as String).intern())
                        }
                    }
                }
            }
        }
        if (!supported) {
            when (walletCode) {
                // No available matching wallet was found, so the log records null as the replaced
                // status.
                VPSupportedWalletCode.GooglePayPushProvision -> ProvisioningLogger.log(scenarioPrefix + "getSupportedWallets: replaced success GOOGLE PAY null with error GOOGLE PAY " + VPErrorType.NoWallets.code + " " + VPErrorType.NoWallets.description)
                VPSupportedWalletCode.SamsungPayPushProvision -> ProvisioningLogger.log(scenarioPrefix + "getSupportedWallets: replaced success SAMSUNG PAY null with error SAMSUNG PAY " + VPErrorType.NoWallets.code + " " + VPErrorType.NoWallets.description)
                else -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeString("", (TypedValue.complexToFraction(0, 0.0f, 0.0f).sign.toInt() + 8).toByte(), 51 - (ViewConfiguration.getTouchSlop() shr 8), out)
                    Logger.log((out[0] as String).intern())
                }
            }
        }
        // Runs whatever the response held, so the wrapped listener never receives a success
        // callback from this method.
        reportNoWallets(paySdk)
    }

    /**
     * Implements the supportedWalletFailure method and changes
     * the returned error to the NoWallets scenario
     */
    override fun supportedWalletFailure(paySdk: VisaPushProvisioningInterface, error: VPError) {
        // With tickBase at its initial 1, this sets tickIndex to 36, an even value, so the check
        // below falls through to the error-code test.
        tickIndex = (tickBase + 35) % 128
        if (tickIndex % 2 != 0) {
            // guard that is never taken: tickBase always holds an odd value
            throw NullPointerException()
        } else if (error.code == VPErrorType.NoWallets.code) {
            reportNoWallets(paySdk)
            return
        }
        // Otherwise the original code and description are logged beside the NoWallets values, so
        // the substitution shows in the test log.
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                ProvisioningLogger.log(scenarioPrefix + "getSupportedWallets: replaced error GOOGLE PAY " + error.code + " " + error.description + " with error GOOGLE PAY " + VPErrorType.NoWallets.code + " " + VPErrorType.NoWallets.description)
                tickIndex = (tickBase + 25) % 128
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> ProvisioningLogger.log(scenarioPrefix + "getSupportedWallets: replaced error SAMSUNG PAY " + error.code + " " + error.description + " with error SAMSUNG PAY " + VPErrorType.NoWallets.code + " " + VPErrorType.NoWallets.description)
            else -> {
                val out = arrayOfNulls<Any>(1)
                decodeString("", (View.MeasureSpec.getSize(0) + 8).toByte(), TextUtils.indexOf("", "", 0) + 51, out)
                Logger.log((out[0] as String).intern())
            }
        }
        reportNoWallets(paySdk)
    }

    /**
     * Shared end point of both callbacks, and it always reports failure. The counter updates
     * around the call keep tickBase odd: tickIndex 36 gives tickBase (36 + 109) % 128 = 17, and
     * then tickIndex (17 + 37) % 128 = 54.
     */
    private fun reportNoWallets(paySdk: VisaPushProvisioningInterface) {
        tickBase = (tickIndex + 109) % 128
        // The error is built from the NoWallets type on every call, so the wrapped listener sees
        // the same code and description whatever the SDK returned.
        listener.supportedWalletFailure(paySdk, PushErrorMapper.fromNetworkError(VPErrorType.NoWallets))
        tickIndex = (tickBase + 37) % 128
        if (tickIndex % 2 != 0) {
            // guard that is never taken: tickBase always holds an odd value
            throw ArithmeticException("/ by zero")
        }
    }


    /**
     * State and helpers here are static, so all NoWalletsListener instances share and update the
     * same counters.
     */
    companion object {
        // bookkeeping counters; tickBase always stays odd
        private var tickIndex = 0
        /**
         * Each update to tickIndex adds an odd number to the odd tickBase, giving an even result.
         * tickBase is only reset to that even tickIndex plus 109, so it stays odd.
         */
        private var tickBase = 1
        private var slotIndex = 0
        private var slotBase = 1

        /**
         * Decodes an encoded string table entry and stores the result in out[0].
         */
        private fun decodeString(encoded: String?, offset: Byte, length: Int, out: Array<Any?>) {
            // The encoded text is read by index up to length, so it must hold at least length
            // characters. Null is only tolerated when length is zero, because each character
            // access asserts non-null.
            val chars = encoded?.toCharArray()
            val state = DecodeState3()
            var key = keyTable
            // When a key table is present, each of its characters is passed through a static
            // method found by reflection. The results form a new array of the same size that
            // replaces key for the lookups below. The Method is cached in ReflectionCache under a
            // fixed id, so the lookup happens once.
            if (key != null) {
                val mapped = CharArray(key.size)
                for (index in key.indices) {
                    try {
                        val args = arrayOf<Any?>(key[index].toInt())
                        var m: Any? = ReflectionCache.cache[1076004478]
                        if (m == null) {
                            val i = 50 + TypedValue.complexToFloat(0).sign.toInt()
                            val c = (56812 - android.os.Process.getElapsedCpuTime().sign).toChar()
                            val o = TextUtils.getOffsetAfter("", 0)
                            m = (ReflectionCache.findClass(i, c, o) as Class<*>).getMethod("", Integer.TYPE)
                            ReflectionCache.cache.put(1076004478, m)
                        }
                        mapped[index] = (m as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target, so the cause is
                        // rethrown when present, and callers see the original exception type.
                        throw e.cause ?: e
                    }
                }
                key = mapped
            }
            val seed: Int
            try {
                val args = arrayOf<Any?>(seedChar.toInt())
                // This uses the same cache id as the key mapping, so after the first call the seed
                // goes through the same Method. The seed is then the stride in every column * seed
                // + row index below and the modulus for the row wrap.
                var m: Any? = ReflectionCache.cache[1076004478]
                if (m == null) {
                    val i = 50 - Color.green(0)
                    val c = (TextUtils.indexOf("", "", 0) + 56811).toChar()
                    val o = View.resolveSizeAndState(0, 0, 0)
                    m = (ReflectionCache.findClass(i, c, o) as Class<*>).getMethod("", Integer.TYPE)
                    ReflectionCache.cache.put(1076004478, m)
                }
                seed = ((m as Method).invoke(null, *args) as Char).toInt()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val result = CharArray(length)
            // An odd length leaves one unpaired trailing character, which is decoded alone by
            // subtracting offset: code 0x48 with offset 8 gives 0x40. The pair loop then stops at
            // limit.
            var limit = length
            if (length % 2 != 0) {
                limit = length - 1
                result[limit] = (chars!![limit].toInt() - offset).toChar()
            }
            if (limit > 1) {
                state.index = 0
                while (state.index < limit) {
                    state.charA = chars!![state.index]
                    state.charB = chars[state.index + 1]
                    // Identical pairs are not looked up in the key; each character simply has
                    // offset subtracted.
                    if (state.charA == state.charB) {
                        result[state.index] = (state.charA.toInt() - offset).toChar()
                        result[state.index + 1] = (state.charB.toInt() - offset).toChar()
                        slotIndex = (slotBase + 105) % 128
                    } else {
                        val cell: Int
                        try {
                            var m: Any? = ReflectionCache.cache[1009077619]
                            if (m == null) {
                                val i = 50 + AudioTrack.getMinVolume().sign.toInt()
                                val c = (56811 - Color.green(0)).toChar()
                                val o = View.resolveSize(0, 0)
                                m = (ReflectionCache.findClass(i, c, o) as Class<*>).getMethod("", Any::class.java, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Any::class.java)
                                ReflectionCache.cache.put(1009077619, m)
                            }
                            // The returned cell is compared with state.rowA to choose one of three
                            // ways of picking the two output characters from key.
                            cell = (m as Method).invoke(null, state, state, seed, state, state, seed, state, state, seed, state, state, seed, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        // When the cell equals rowA, a second reflected call gives the first key
                        // index. The second index is columnB times seed plus rowA: columnB 2, seed
                        // 5 and rowA 3 give 13.
                        if (cell == state.rowA) {
                            val first: Int
                            try {
                                var m: Any? = ReflectionCache.cache[-1161068389]
                                if (m == null) {
                                    val i = 50 - KeyEvent.normalizeMetaState(0)
                                    val c = (56811 - TextUtils.getOffsetBefore("", 0)).toChar()
                                    val o = ExpandableListView.getPackedPositionChild(0L) + 1
                                    m = (ReflectionCache.findClass(i, c, o) as Class<*>).getMethod("", Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java, Integer.TYPE, Any::class.java)
                                    ReflectionCache.cache.put(-1161068389, m)
                                }
                                first = (m as Method).invoke(null, state, state, seed, seed, state, state, seed, seed, state, seed, state) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }

                            val second = state.columnB * seed + state.rowA
                            result[state.index] = key!![first]
                            result[state.index + 1] = key[second]
                        } else if (state.columnA != state.columnB) {
                            val first = state.columnA * seed + state.rowA
                            val second = state.columnB * seed + state.rowB
                            result[state.index] = key!![first]
                            result[state.index + 1] = key[second]
                        } else {
                            // In the same column, both rows step back by one with wraparound, (row
                            // + seed - 1) % seed, so with seed 5 row 0 becomes 4 and row 3 becomes
                            // 2. The rows are also swapped when the indexes are formed, and these
                            // writes stay on state for later pairs.
                            state.rowB = (state.rowB + seed - 1) % seed
                            state.rowA = (state.rowA + seed - 1) % seed
                            val first = state.columnA * seed + state.rowB
                            val second = state.columnB * seed + state.rowA
                            result[state.index] = key!![first]
                            result[state.index + 1] = key[second]
                        }
                    }
                    state.index += 2
                }

            }

            // Every output character is finally XORed with the same constant, including the
            // unpaired trailing one and equal pairs. The output of the steps above is therefore
            // never returned as it stands.
            for (i in 0 until length) {
                slotIndex = (slotBase + 109) % 128
                result[i] = (result[i].toInt() xor 0x359A).toChar()
            }

            // The string is handed back through out[0] rather than a return value, and callers
            // cast it to String.
            out[0] = String(result)
        }

        /**
         * Key characters used by the pair lookups. When null, the mapping step is skipped, and the
         * lookups assert non-null.
         */
        private var keyTable: CharArray? = CharArray(0)
        /**
         * Passed through the reflected mapping to produce seed on each decodeString call.
         */
        private var seedChar: Char = '\u0500'
    }
}
