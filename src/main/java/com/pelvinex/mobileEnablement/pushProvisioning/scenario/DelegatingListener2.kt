/*
 * Wraps an update token status listener so that a chosen test scenario can change the outcome
 * before the app's listener sees it. The companion's create picks the wrapper. A null scenario, or
 * any scenario other than the three update-token ones, gets a plain forwarding wrapper. Each of
 * those three gets a subclass that rewrites both callbacks. Subclasses reach the wrapped listener
 * only through getDelegate, since the constructor property is private.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger

/*
 * Forwards the update token status callbacks to the wrapped listener.
 * Subclasses replace the results for a chosen test scenario.
 */
internal open class DelegatingListener2(private val delegate: VPUpdateTokenStatusListener) :
        VPUpdateTokenStatusListener {
    /**
     * This is the only path subclasses have to the wrapped listener, so every rewritten result
     * they produce goes through it.
     */
    fun getDelegate(): VPUpdateTokenStatusListener {
        return delegate
    }

    /**
     * By default the same provisioning object passes straight through; the scenario subclasses
     * override both callbacks.
     */
    override fun updateTokenStatusSuccess(provisioning: VisaPushProvisioningInterface) {
        delegate.updateTokenStatusSuccess(provisioning)
    }

    override fun updateTokenStatusFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        delegate.updateTokenStatusFailure(provisioning, error)
    }
    companion object Factory2 {
        fun create(
                testScenario: VPTestScenario?,
                updateTokenStatusListener: VPUpdateTokenStatusListener,
                walletCode: VPSupportedWalletCode?
        ): VPUpdateTokenStatusListener {
            // A wrapper is returned even when no scenario is set, never the original listener, so
            // callers always receive a DelegatingListener2 or a subclass of it.
            return if (testScenario != null) {
                // This is logged whenever a scenario is set, including scenarios that fall through
                // to the plain wrapper in the else branch.
                ProvisioningLogger.log("[TestScenario: $testScenario] is initialized")

                // walletCode goes only to the three subclasses, which use it just in their log
                // text.
                when (testScenario) {
                    VPTestScenario.UpdateTokenStatusSuccessful ->
                        SuccessListener(updateTokenStatusListener, walletCode)
                    VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason ->
                        InvalidOperationListener(updateTokenStatusListener, walletCode)
                    VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists ->
                        TokenExistsListener(updateTokenStatusListener, walletCode)

                    // Other scenarios forward the results unchanged
                    else -> DelegatingListener2(updateTokenStatusListener)
                }

            } else {
                DelegatingListener2(updateTokenStatusListener)
            }
        }

    }
}
