/*
 * Request body for a device login that Gson maps field by field to snake_case JSON names, such as
 * grant_type and software_statement. Every field is nullable and defaults to null, so a caller can
 * set any subset of them.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginDeviceRequest(
    @SerializedName("grant_type")
    val grantType: String? = null,
    @SerializedName("assertion")
    val assertion: String? = null,
    @SerializedName("response_types")
    val responseTypes: Array<String>? = null,
    @SerializedName("response_type")
    val responseType: String? = null,
    @SerializedName("response_mode")
    val responseMode: Array<String>? = null,
    @SerializedName("software_statement")
    val softwareStatement: String? = null
): Serializable {
    /**
     * Arrays do not override toString. contentToString prints their elements instead, and prints
     * "null" when the array is absent.
     */
    override fun toString(): String {
        return "LoginDeviceRequest(grantType=$grantType, assertion=$assertion, responseTypes=${responseTypes.contentToString()}, responseType=$responseType, responseMode=${responseMode.contentToString()}, softwareStatement=$softwareStatement)"
    }
}
