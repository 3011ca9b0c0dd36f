package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Build
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * model defaults to Build.MODEL at construction; an unparcelled copy keeps the stored value.
 */
@Parcelize
data class VPDeviceDetail(
    val model: String = Build.MODEL
) : Parcelable
