/*
 * Holds an optional UEBA source, identifier and raw data string, mapped by Gson to snake_case
 * keys.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ueba(
    @SerializedName("ueba_source") val uebaSource: UebaSource? = null,
    @SerializedName("ueba_id") val uebaId: String? = null,
    @SerializedName("ueba_data") val uebaData: String? = null
) : Serializable
