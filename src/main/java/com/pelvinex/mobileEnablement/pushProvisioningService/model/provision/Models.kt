package com.pelvinex.mobileEnablement.pushProvisioningService.model.provision

import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels

typealias ProvisionFlowType = ProvisioningModels.ProvisionFlowType

typealias ProvisionUrlRequest = ProvisioningModels.RequestPayload

/** Starts a provisioning with a wallet. */
data class StartProvisionRequest(
    val encPayload: String,
    val walletName: String?
)

/** The provisioning page that the wallet opens for the card. */
data class ProvisionUrlResponse(val url: String)

/** The id of a provisioning started with a wallet, for the status polls. */
data class StartProvisionResponse(val provisionId: String)
