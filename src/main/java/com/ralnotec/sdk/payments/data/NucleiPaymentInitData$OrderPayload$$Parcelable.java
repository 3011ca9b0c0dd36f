/*
 * Flattens a NucleiPaymentInitData.OrderPayload, which has a single transactionId, into a Parcel
 * and back. It follows the same identity scheme as the other payment wrappers: an integer id is
 * written first and the field after it. When the same payload is met again in one pass, only its
 * id is written, and read returns the instance already built.
 */
package com.ralnotec.sdk.payments.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NucleiPaymentInitData$OrderPayload$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload>
{

    /**
     * Order payload held by this wrapper, returned by getParcel.
     */
    private com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload orderPayload$$0;
    public final static Parcelable.Creator<NucleiPaymentInitData$OrderPayload$$Parcelable>CREATOR = new Parcelable.Creator<NucleiPaymentInitData$OrderPayload$$Parcelable>() {


        @Override
        public NucleiPaymentInitData$OrderPayload$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Reads with a fresh identity collection, so ids refer only to objects inside this
            // parcel.
            return new NucleiPaymentInitData$OrderPayload$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public NucleiPaymentInitData$OrderPayload$$Parcelable[] newArray(int size) {
            return new NucleiPaymentInitData$OrderPayload$$Parcelable[size] ;
        }

    }
    ;

    public NucleiPaymentInitData$OrderPayload$$Parcelable(com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload orderPayload$$1) {
        orderPayload$$0 = orderPayload$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(orderPayload$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload orderPayload$$2, Parcel parcel$$4, int flags, IdentityCollection identityMap$$2) {
        // A result other than -1 means this payload was written earlier in the same pass, so only
        // its id is written and no fields follow.
        int identity$$1 = identityMap$$2 .getKey(orderPayload$$2);
        if (identity$$1 != (-1)) {
            parcel$$4 .writeInt(identity$$1);
        } else {
            // The new id comes first so read can register the object before reading transactionId.
            parcel$$4 .writeInt(identityMap$$2 .put(orderPayload$$2));
            parcel$$4 .writeString(orderPayload$$2 .transactionId);
        }
    }

    public static com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload read(Parcel parcel$$5, IdentityCollection identityMap$$3) {
        int identity$$2 = parcel$$5 .readInt();
        // A known id means a back-reference. A still-reserved slot means the object is half-built,
        // so the read fails and hands back nothing.
        if (identityMap$$3 .containsKey(identity$$2)) {
            if ((identityMap$$3 .isReserved(identity$$2))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return((com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload) identityMap$$3 .get(identity$$2));
        } else {
            // The slot is reserved and filled before the field is read, matching the other
            // wrappers so shared instances resolve the same way.
            int key$$1 = identityMap$$3 .reserve();
            com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload orderPayload$$3 = new com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload();
            identityMap$$3 .put(key$$1, orderPayload$$3);
            orderPayload$$3 .transactionId = parcel$$5 .readString();
            // Stored under the id read from the Parcel, which later references carry.
            identityMap$$3 .put(identity$$2, orderPayload$$3);
            return orderPayload$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.payments.data.NucleiPaymentInitData.OrderPayload getParcel() {
        return orderPayload$$0;
    }

}
