package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The DMS answer to a device authentication: the app instance id, the MAC-tagged auth data that
 * the device verifies, and the access token with its lifetime in seconds.
 */
data class DeviceAuthenticationDetails(
    @SerializedName("app_instance_id") val appInstanceId: String,
    @SerializedName("auth_data") val authData: DmsAuthData,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Long
) : Serializable
