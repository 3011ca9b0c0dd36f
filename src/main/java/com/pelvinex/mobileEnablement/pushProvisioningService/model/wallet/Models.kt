/*
 * Exposes the shared provisioning models to the wallet package. WalletRequestItem is the CardInfo
 * type that fills a WalletRequest.
 */
package com.pelvinex.mobileEnablement.pushProvisioningService.model.wallet

import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels

typealias ProvisionPayload = ProvisioningModels.ProvisionPayload
typealias WalletChannel = ProvisioningModels.WalletChannel
typealias WalletInfo = ProvisioningModels.WalletInfo
typealias WalletRequest = ProvisioningModels.WalletRequest
typealias WalletRequestItem = ProvisioningModels.CardInfo
