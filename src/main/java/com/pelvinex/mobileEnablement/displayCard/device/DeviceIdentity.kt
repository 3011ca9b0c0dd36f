/*
 * Holds a device's identifiers plus a client id that may be set later.
 */
package com.pelvinex.mobileEnablement.displayCard.device

data class DeviceIdentity(

    val deviceIdentifier: String,
    val deviceKeyIdentifier: String,
    var clientId: String?
)
