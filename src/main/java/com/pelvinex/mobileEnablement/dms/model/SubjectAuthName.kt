package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class represents the subject authentication name.
 */

data class SubjectAuthName(
    @SerializedName("auth_name")
    val authName: String,

    @SerializedName("auth_name_type")
    val authNameType: String,

    @SerializedName("auth_token")
    val authToken: String

) : Serializable
