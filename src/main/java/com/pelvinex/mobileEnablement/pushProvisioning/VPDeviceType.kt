/*
 * Where a wallet token lives, parcelable so it can be passed in a Parcel.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable

/**
 * VPDeviceType Device a token lives on.
 */
enum class VPDeviceType : Parcelable {
    CurrentDevice,
    PairedDevice,
    Web;

    /**
     * Written as the constant's name and read back with valueOf, so renaming a constant breaks
     * values parcelled before; a null string throws at the !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VPDeviceType> {
        override fun createFromParcel(parcel: Parcel): VPDeviceType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<VPDeviceType?> = arrayOfNulls(size)
    }
}
