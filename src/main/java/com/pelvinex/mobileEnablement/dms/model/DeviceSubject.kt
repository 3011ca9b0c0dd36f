/*
 * Maps one device subject from JSON, using snake_case keys.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName

/**
 * Because subjectAuthStatus is an Array, equals and hashCode compare it by reference, not content.
 */
data class DeviceSubject(
        @SerializedName("subject_id") val subjectId: String,
        @SerializedName("subject_entity") val subjectEntity: String,
        @SerializedName("subject_alias") val subjectAlias: String,
        @SerializedName("subject_auth_status") val subjectAuthStatus: Array<String>
)
