/*
 * Carries one wallet token's device type, optional device details, token and provisioning
 * statuses, failure reason and wallet reference as an Android Parcelable value. writeToParcel and
 * the Parcel constructor form a pair: both use one fixed field order, so a token written by one is
 * rebuilt by the other.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable

data class VPToken(
    /**
     * VPDeviceType type of wearable device.
     */
    val deviceType: VPDeviceType,

    /**
     * VPDeviceDetail device details other than deviceType.
     */
    val deviceDetail: VPDeviceDetail?,

    /**
     * VPTokenStatus current token status.
     */
    val tokenStatus: VPTokenStatus,

    /**
     * VPProvisionStatus provisioned token status.
     */
    val provisionStatus: VPProvisionStatus,

    /**
     * String failure reason
     */
    val reason: String? = null,

    /**
     * String reference of the token in the wallet
     */
    val tokenReferenceId: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on only one
     * side misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        VPDeviceType.CREATOR.createFromParcel(parcel),
        // a leading 0 marks absent device details
        if (parcel.readInt() == 0) null else VPDeviceDetail.CREATOR.createFromParcel(parcel),
        VPTokenStatus.CREATOR.createFromParcel(parcel),
        VPProvisionStatus.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deviceType.writeToParcel(parcel, flags)
        val details = deviceDetail
        if (details == null) {
            parcel.writeInt(0)
        } else {
            // The flag 1 tells the reader that detail bytes follow.
            parcel.writeInt(1)
            details.writeToParcel(parcel, flags)
        }
        tokenStatus.writeToParcel(parcel, flags)
        provisionStatus.writeToParcel(parcel, flags)
        // A null reason or reference survives the round trip, because readString returns null for
        // a null writeString.
        parcel.writeString(reason)
        parcel.writeString(tokenReferenceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR for Android to find it when rebuilding tokens from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VPToken> {
        override fun createFromParcel(parcel: Parcel): VPToken {
            return VPToken(parcel)
        }

        override fun newArray(size: Int): Array<VPToken?> {
            return arrayOfNulls(size)
        }
    }
}
