package com.pelvinex.mobileEnablement.pushProvisioning.wallet

/**
 * The push provisioning service calls that [ServiceFactory] builds a service for.
 */
enum class ServiceType {
    ANDROID_CONFIRM_PROVISIONING,
    ANDROID_WALLETS,
    CHECK_ELIGIBILITY,
    GET_PROVISION_STATUS,
    GOOGLE_ENCRYPT_PAYLOAD,
    SAMSUNG_ENCRYPT_PAYLOAD,
    SEND_PROVISION_REQUEST,
    VCEH_ENCRYPT_PAYLOAD
}
