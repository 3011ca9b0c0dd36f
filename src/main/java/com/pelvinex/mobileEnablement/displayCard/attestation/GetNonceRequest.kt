/*
 * Request body with app, package and device identifiers, which Gson serializes under the given
 * JSON keys.
 */
package com.pelvinex.mobileEnablement.displayCard.attestation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetNonceRequest(
    @SerializedName("appId") val appId: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("deviceId") val deviceId: String
) : Serializable
