/*
 * Gson-mapped response holding the nonce, which is nullable when absent.
 */
package com.pelvinex.mobileEnablement.displayCard.attestation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetNonceResponse(
    @SerializedName("nonce") val nonce: String?
) : Serializable
