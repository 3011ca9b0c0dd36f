/*
 * Gson-serialized request body that pairs a token with its nonce and the package name; all three
 * are non-null.
 */
package com.pelvinex.mobileEnablement.displayCard.attestation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyTokenRequest(
    @SerializedName("token") val token: String,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("packageName") val packageName: String
) : Serializable
