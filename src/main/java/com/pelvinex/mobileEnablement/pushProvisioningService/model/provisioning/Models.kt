/*
 * Re-exports the shared ProvisioningModels types under this package, so code here can name them
 * without the enclosing class. Each alias is the same type, so values pass between packages
 * without conversion.
 */
package com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning

import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels

typealias ActionType = ProvisioningModels.ActionType
typealias CardBrand = ProvisioningModels.CardBrand
/**
 * CardInfo is the item type of a WalletRequest's walletInfoList; the wallet package names it
 * WalletRequestItem.
 */
typealias CardInfo = ProvisioningModels.CardInfo
typealias CardInfo2 = ProvisioningModels.CardInfo2
typealias ConfirmRequest = ProvisioningModels.ConfirmRequest
typealias ConfirmResult = ProvisioningModels.ConfirmResult
typealias EncryptRequest = ProvisioningModels.EncryptRequest
/**
 * ProvisionPayload implements Parcelable, so it can be put into an Intent or Bundle.
 */
typealias ProvisionPayload = ProvisioningModels.ProvisionPayload
typealias ProvisionRequestModel = ProvisioningModels.ProvisionRequestModel
typealias TokenResponse = ProvisioningModels.TokenResponse
typealias WalletChannel = ProvisioningModels.WalletChannel
typealias WalletInfo = ProvisioningModels.WalletInfo
typealias WalletListResponse = ProvisioningModels.WalletListResponse
typealias WalletRequest = ProvisioningModels.WalletRequest
