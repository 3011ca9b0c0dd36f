/*
 * Parceler wrapper for NucleiPayment. It writes the nine fields in a fixed order and uses an
 * IdentityCollection, so an instance repeated within one parcel is written once and read back as
 * the same object. The Creator reads with a fresh collection, and writeToParcel writes with one.
 */
package com.ralnotec.sdk.payments.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NucleiPayment$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.payments.data.NucleiPayment> {

	private com.ralnotec.sdk.payments.data.NucleiPayment wrappedPayment;

	public NucleiPayment$$Parcelable(com.ralnotec.sdk.payments.data.NucleiPayment parcelable)  {
		this.wrappedPayment = parcelable;
	}

	public static final Parcelable.Creator<NucleiPayment$$Parcelable> CREATOR = new Parcelable.Creator<NucleiPayment$$Parcelable>() {
		public NucleiPayment$$Parcelable createFromParcel(Parcel parcel) {
			return new NucleiPayment$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public NucleiPayment$$Parcelable[] newArray(int size) {
			return new NucleiPayment$$Parcelable[size];
		}
	};

	public void writeToParcel(Parcel parcel, int flags) {
		write(wrappedPayment, parcel, flags, new IdentityCollection());
	}

	public static void write(com.ralnotec.sdk.payments.data.NucleiPayment nucleiPayment, Parcel parcel, int flags, IdentityCollection identityCollection)  {
		// -1 means this payment has not yet been written into this parcel.
		int hashcode = identityCollection.getKey(nucleiPayment);
		if (hashcode != -1) {
			parcel.writeInt(hashcode);
		} else {
			parcel.writeInt(identityCollection.put(nucleiPayment));
			// Each write type must match the read at the same position: totalAmount as a double,
			// destination and categoryId as ints, the rest as strings.
			parcel.writeString(nucleiPayment.currencyType);
			parcel.writeDouble(nucleiPayment.totalAmount);
			parcel.writeString(nucleiPayment.orderId);
			parcel.writeString(nucleiPayment.paymentMode);
			parcel.writeString(nucleiPayment.signature);
			parcel.writeInt(nucleiPayment.destination);
			parcel.writeString(nucleiPayment.transactionId);
			parcel.writeInt(nucleiPayment.categoryId);
			parcel.writeString(nucleiPayment.extraPayload);
		}

	}

	/**
	 * No file descriptors are written, so the content flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	public com.ralnotec.sdk.payments.data.NucleiPayment getParcel() {
		return wrappedPayment;
	}

	public static com.ralnotec.sdk.payments.data.NucleiPayment read(Parcel parcel, IdentityCollection identityCollection)  {

		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			// Reserved but not yet filled means a reference loop during construction, which cannot
			// be resolved.
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}

			return (com.ralnotec.sdk.payments.data.NucleiPayment) identityCollection.get(identity);
		}

		// Reserves and registers the instance before reading fields so that nested references find
		// it.
		int position = identityCollection.reserve();
		com.ralnotec.sdk.payments.data.NucleiPayment payment = new com.ralnotec.sdk.payments.data.NucleiPayment();
		identityCollection.put(position, payment);
		payment.currencyType = parcel.readString();
		payment.totalAmount = parcel.readDouble();
		payment.orderId = parcel.readString();
		payment.paymentMode = parcel.readString();
		payment.signature = parcel.readString();
		payment.destination = parcel.readInt();
		payment.transactionId = parcel.readString();
		payment.categoryId = parcel.readInt();
		payment.extraPayload = parcel.readString();
		// Registers the instance under the parcel's identity so later back-references return it.
		identityCollection.put(identity, payment);
		return payment;
	}
}
