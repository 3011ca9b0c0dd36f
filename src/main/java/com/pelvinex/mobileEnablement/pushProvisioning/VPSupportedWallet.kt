/*
 * Describes a wallet by code, name, category, optional logo URL and tokens, and moves it across
 * Parcels. writeToParcel and createFromParcel must keep the same field order, because a Parcel
 * reads values back by position only.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VPSupportedWallet(
    val code: VPSupportedWalletCode,
    val name: String,
    val category: String,
    val logoImageUrlString: String? = null,
    val tokens: List<VPToken>
) : Parcelable {
    // Written by hand: the parcelize compiler plugin does not run in this build.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written as its name and rebuilt with valueOf, so renaming a constant makes
        // older parcels fail with IllegalArgumentException.
        parcel.writeString(code.name)
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeString(logoImageUrlString)
        parcel.writeTypedList(tokens)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VPSupportedWallet> {
        /**
         * Each !! turns a missing non-null field into a NullPointerException; only the logo URL
         * may be null.
         */
        override fun createFromParcel(parcel: Parcel): VPSupportedWallet = VPSupportedWallet(
            VPSupportedWalletCode.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!,
            parcel.readString(), parcel.createTypedArrayList(VPToken.CREATOR)!!
        )

        override fun newArray(size: Int): Array<VPSupportedWallet?> = arrayOfNulls(size)
    }
}
