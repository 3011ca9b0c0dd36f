/*
 * Passes the wallet code to the store's SamsungPayActivation and returns no session. The callback
 * goes only to the base class, so this method reports nothing to it directly.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.activation.SamsungPayActivation
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.SetupWalletResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.models.ActivationInput
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * Opens the set-up of a wallet (Samsung Pay) for the current card.
 */
class SetupWalletTask(
    private val walletCode: VPSupportedWalletCode,
    callback: SetupWalletResultCallback
) : ProvisionTask<ActivationInput>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        // The lambda supplies a new SamsungPayActivation when the store needs one.
        store.controller(SamsungPayActivation::class.java) { SamsungPayActivation() }
            .activate(ActivationInput(walletCode))
        return null
    }
}
