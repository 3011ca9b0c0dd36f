/*
 * Carries the device model, which defaults to Build.MODEL at construction, across Android Parcels.
 * The hand-written writeToParcel and CREATOR must stay in step: one string out, one string back.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VPDeviceDetail(
    val model: String = Build.MODEL
) : Parcelable {
    // Written by hand: the parcelize compiler plugin does not run in this build.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VPDeviceDetail> {
        /**
         * The !! throws on a null string; writeToParcel always writes the non-null model.
         */
        override fun createFromParcel(parcel: Parcel): VPDeviceDetail = VPDeviceDetail(parcel.readString()!!)

        override fun newArray(size: Int): Array<VPDeviceDetail?> = arrayOfNulls(size)
    }
}
