/*
 * Token state of a card in a wallet, parcelled by name: generic states, then Google token states,
 * then Samsung Pay conditions.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable

/**
 * VPTokenStatus State of a card's token in a wallet.
 */
enum class VPTokenStatus : Parcelable {
    ReadyToProvision,
    AlreadyProvisioned,
    Unknown,
    /**
     * The Google-prefixed and Spay-prefixed constants are specific to a wallet; the first three
     * are not.
     */
    GoogleTokenStateActive,
    GoogleTokenStatePending,
    GoogleTokenStateSuspended,
    GoogleTokenStateUntokenized,
    GoogleTokenStateNeedsIdentityVerification,
    GoogleTokenStateFelicaPendingProvisioning,
    SpayNotSupported,
    SpaySetupNotCompleted,
    SpayAppNeedToUpdate;

    /**
     * Written as the name and restored with valueOf, so renaming any constant breaks stored
     * parcels; a null string throws at the !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VPTokenStatus> {
        override fun createFromParcel(parcel: Parcel): VPTokenStatus = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<VPTokenStatus?> = arrayOfNulls(size)
    }
}
