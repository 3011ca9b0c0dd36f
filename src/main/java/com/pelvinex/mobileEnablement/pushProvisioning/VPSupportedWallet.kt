package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VPSupportedWallet(
    val code: VPSupportedWalletCode,
    val name: String,
    val category: String,
    val logoImageUrlString: String? = null,
    val tokens: List<VPToken>
) : Parcelable
