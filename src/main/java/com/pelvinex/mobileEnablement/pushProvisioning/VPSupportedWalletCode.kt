package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPSupportedWalletCode Wallets a card can be pushed to.
 */
enum class VPSupportedWalletCode {
    GooglePayPushProvision,
    SamsungPayPushProvision,
    VCEHPushProvision
}
