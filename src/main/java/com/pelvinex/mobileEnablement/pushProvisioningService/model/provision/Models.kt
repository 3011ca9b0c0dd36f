package com.pelvinex.mobileEnablement.pushProvisioningService.model.provision

import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels

typealias ProvisionFlowType = ProvisioningModels.ProvisionFlowType

typealias ProvisionUrlRequest = ProvisioningModels.RequestPayload

/** Starts a provisioning with a wallet. */
data class StartProvisionRequest(
    val encPayload: String,
    val walletName: String?
)
