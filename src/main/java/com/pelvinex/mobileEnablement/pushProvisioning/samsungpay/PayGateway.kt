package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels

/**
 * The Samsung Pay access of the feature module, with the issuer's Samsung Pay service that a push uses.
 */
interface PayGateway : SamsungPayProvider {
    fun provisioningConfig(): ProvisioningModels.CardInfo2 = getCardInfo()

    fun provisioningData(): ProvisioningModels.CardInfo2 = getCardInfo()
}
