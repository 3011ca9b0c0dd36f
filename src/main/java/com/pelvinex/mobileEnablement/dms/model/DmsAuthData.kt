/*
 * Carries the nonce, server nonce and MAC tag read from JSON.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DmsAuthData(
    @SerializedName("nonce") val nonce: String,
    @SerializedName("server_nonce") val serverNonce: String,
    @SerializedName("mac_tag") val macTag: String
) : Serializable
