/*
 * Parceler wrapper that lets a NucleiAccountSelectionData pass through Android parcels. write and
 * read use the same field order: category payload, amount, order id, currency code. Both keep an
 * IdentityCollection, so an object met twice in one parcel is written once and afterwards referred
 * to by its identity int. The Creator and writeToParcel each start a fresh collection, and the
 * nested category payload shares it through its own wrapper.
 */
package com.ralnotec.sdk.payments.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NucleiAccountSelectionData$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.payments.data.NucleiAccountSelectionData> {

	private com.ralnotec.sdk.payments.data.NucleiAccountSelectionData wrappedAccountSelectionData;

	public NucleiAccountSelectionData$$Parcelable(com.ralnotec.sdk.payments.data.NucleiAccountSelectionData paramNucleiAccountSelectionData)  {
		this.wrappedAccountSelectionData = paramNucleiAccountSelectionData;
	}

	public static final Parcelable.Creator<NucleiAccountSelectionData$$Parcelable> CREATOR = new Parcelable.Creator<NucleiAccountSelectionData$$Parcelable>() {
		public NucleiAccountSelectionData$$Parcelable createFromParcel(Parcel parcel) {
			return new NucleiAccountSelectionData$$Parcelable(read(parcel, new IdentityCollection()));
		}
		public NucleiAccountSelectionData$$Parcelable[] newArray(int size) {
			return new NucleiAccountSelectionData$$Parcelable[size];
		}
	};

	public void writeToParcel(Parcel parcel, int flags) {
		write(wrappedAccountSelectionData, parcel, flags, new IdentityCollection());
	}

	public static void write(com.ralnotec.sdk.payments.data.NucleiAccountSelectionData nucleiAccountSelectionData, Parcel parcel, int flags, IdentityCollection identityCollection)  {
		// getKey returns -1 for an object not yet written; otherwise only its identity is written,
		// as a back-reference.
		int hashcode = identityCollection.getKey(nucleiAccountSelectionData);
		if (hashcode != -1) {
			parcel.writeInt(hashcode);
		}
		else {
			// put assigns a new identity, written ahead of the fields so that read can register
			// the object under it.
			parcel.writeInt(identityCollection.put(nucleiAccountSelectionData));
			// The order here must match read exactly, because a parcel carries no field names.
			NucleiPaymentInitData$CategoryPayload$$Parcelable.write(nucleiAccountSelectionData.categoryPayload, parcel, flags, identityCollection);
			parcel.writeString(nucleiAccountSelectionData.amount);
			parcel.writeString(nucleiAccountSelectionData.orderId);
			parcel.writeString(nucleiAccountSelectionData.currencyCode);
		}
	}

	public int describeContents() {
		return 0;
	}

	public com.ralnotec.sdk.payments.data.NucleiAccountSelectionData getParcel() {
		return wrappedAccountSelectionData;
	}

	public static com.ralnotec.sdk.payments.data.NucleiAccountSelectionData read(Parcel parcel, IdentityCollection identityCollection)  {

		int identity = parcel.readInt();
		// A known identity is a back-reference; a reserved identity belongs to an object still
		// being built, so deserialization stops instead of returning it half-filled.
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			else {
				return (com.ralnotec.sdk.payments.data.NucleiAccountSelectionData)identityCollection.get(identity);
			}
		}
		// Reserving a slot and registering the empty object before reading fields lets nested
		// reads that refer back to it resolve to this same instance.
		int position = identityCollection.reserve();
		com.ralnotec.sdk.payments.data.NucleiAccountSelectionData accountSel = new com.ralnotec.sdk.payments.data.NucleiAccountSelectionData();
		identityCollection.put(position, accountSel);
		accountSel.categoryPayload = NucleiPaymentInitData$CategoryPayload$$Parcelable.read(parcel, identityCollection);
		accountSel.amount = parcel.readString();
		accountSel.orderId = parcel.readString();
		accountSel.currencyCode = parcel.readString();
		// Also registers the object under the identity read from the parcel, so later
		// back-references carrying that int return this instance.
		identityCollection.put(identity, accountSel);
		return accountSel;
	}

}
