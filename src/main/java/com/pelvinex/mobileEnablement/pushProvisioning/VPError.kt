package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is required and non-null; unlike VPDeviceDetail there are no defaults.
 */
@Parcelize
data class VPError(
    val type: VPErrorType,
    val code: String,
    val description: String,
    val correlationId: String
) : Parcelable
