/*
 * Holds the enrollment reply, which Gson fills from snake_case JSON keys through @SerializedName.
 * It is Serializable, so it can be passed whole through Java serialization.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only subjectType, subjectAuthNames, subjectAuthTokens and clientId are optional. Because other
 * parameters lack defaults, there is no no-arg constructor, so Gson skips defaults and null
 * checks, and missing keys arrive as null.
 */
data class DeviceEnrollResponse(
    @SerializedName("tenancy_id") val tenancyId: String,
    @SerializedName("product_code") val productCode: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("subject_id") val subjectId: String,
    @SerializedName("subject_alias") val subjectAlias: String,
    @SerializedName("subject_type") val subjectType: String? = null,
    @SerializedName("subject_entity") val subjectEntity: String,
    @SerializedName("subject_auth_names") val subjectAuthNames: List<SubjectAuthName>? = null,
    @SerializedName("subject_auth_tokens") val subjectAuthTokens: List<SubjectAuthToken>? = null,
    @SerializedName("subject_preferred_name") val subjectPreferredName: String,
    @SerializedName("subject_keys") val subjectKeys: List<SubjectKey>,
    @SerializedName("client_id") val clientId: String? = null
) : Serializable
