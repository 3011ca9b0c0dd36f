/*
 * Plain holder of app, device and package identifiers, without Gson key annotations.
 */
package com.pelvinex.mobileEnablement.displayCard.attestation

data class PlayIntegrityRequestConfig(
    val appId: String,
    val deviceId: String,
    val packageName: String
)
