/*
 * Holds the device identity and its key pair as Base64 strings; property names double as JSON
 * keys.
 */
package com.pelvinex.mobileEnablement.dms.model

import java.io.Serializable

data class DmsDeviceInfo(
    val deviceId: String,
    val deviceKeyId: String,
    val base64EncodedPublicKey: String,
    val base64EncodedPrivateKey: String
) : Serializable
