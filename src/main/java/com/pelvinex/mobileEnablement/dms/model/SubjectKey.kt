package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Subject Key Data Class
 */
data class SubjectKey(
    @SerializedName("key_fun")
    val keyFun: String,
    
    @SerializedName("kid_knd")
    val kidKnd: String? = null,
    
    @SerializedName("jwk")
    val jwk: Jwk
) : Serializable
