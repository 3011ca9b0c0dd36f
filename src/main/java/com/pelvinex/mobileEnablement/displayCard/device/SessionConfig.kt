package com.pelvinex.mobileEnablement.displayCard.device

/** What a device session is made of: the device identity, the nonce and the token. */
interface SessionConfig {
    fun deviceIdentity(): DeviceIdentity
    fun nonce(): String
    fun token(): String
}
