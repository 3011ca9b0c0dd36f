/*
 * A card's provisioning state towards a wallet, parcelable by name.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable

/**
 * VPProvisionStatus Whether a card can still be pushed to a wallet.
 */
enum class VPProvisionStatus : Parcelable {
    ReadyToProvision,
    AlreadyProvisioned,
    AlreadyProvisionedAndSetAsDefault,
    NotAvailable;

    /**
     * Parcelled as its name and restored with valueOf, so constant names are part of the parcel
     * format; a null string throws at the !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VPProvisionStatus> {
        override fun createFromParcel(parcel: Parcel): VPProvisionStatus = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<VPProvisionStatus?> = arrayOfNulls(size)
    }
}
