package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class represents the subject authentication token.
 */

data class SubjectAuthToken(
    @SerializedName("auth_token")
    val authToken: String,

    @SerializedName("auth_token_type")
    val authTokenType: String
) : Serializable
