/*
 * Holds a device identity, a nonce and a token given at construction and returns each one
 * unchanged through the SessionConfig getters, since nothing in this class reassigns them.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.device.DeviceIdentity
import com.pelvinex.mobileEnablement.displayCard.device.SessionConfig

class SecurityConfig(private var keyMaterial: DeviceIdentity, private var nonce: String, private var token: String) :
    SessionConfig {

    override fun deviceIdentity(): DeviceIdentity {
        return keyMaterial
    }

    override fun nonce(): String {
        return nonce
    }

    override fun token(): String {
        return token
    }
}
