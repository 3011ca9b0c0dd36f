/*
 * Carries a typed error with code, description and correlation id across Parcels. writeToParcel
 * and createFromParcel must keep the same four-field order, with type stored by its enum name.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VPError(
    val type: VPErrorType,
    val code: String,
    val description: String,
    val correlationId: String
) : Parcelable {
    // Written by hand: the parcelize compiler plugin does not run in this build.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by name, so valueOf on read throws IllegalArgumentException if the name matches
        // no VPErrorType constant.
        parcel.writeString(type.name)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(correlationId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VPError> {
        /**
         * Reads happen in argument order, matching the write order type, code, description,
         * correlationId; any null string throws at its !!.
         */
        override fun createFromParcel(parcel: Parcel): VPError = VPError(
            VPErrorType.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<VPError?> = arrayOfNulls(size)
    }
}
