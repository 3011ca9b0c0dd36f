package com.pelvinex.mobileEnablement.pushProvisioning.provisioner

import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.ProvisionOutcome

/**
 * A wallet that a card is pushed to: what the wallet says about the card, and the card's token there.
 */
interface ProvisionerBase {
    suspend fun checkProvisionStatus(): ProvisionOutcome?

    suspend fun fetchToken(): VPToken
}
