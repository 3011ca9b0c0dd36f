/*
 * Flattens a NucleiPaymentInitData into an Android Parcel and rebuilds it, with each field written
 * and read in the same fixed order. CREATOR and writeToParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. Those pass the same collection on
 * to the category, payment and order wrappers, so an object reached twice in one pass is stored
 * once and comes back as one shared instance.
 */
package com.ralnotec.sdk.payments.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NucleiPaymentInitData$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.payments.data.NucleiPaymentInitData>
{

    /**
     * The wrapped object, set only by the constructor and handed back by getParcel.
     */
    private com.ralnotec.sdk.payments.data.NucleiPaymentInitData nucleiPaymentInitData$$0;

    public final static Parcelable.Creator<NucleiPaymentInitData$$Parcelable>CREATOR = new Parcelable.Creator<NucleiPaymentInitData$$Parcelable>() {


        @Override
        public NucleiPaymentInitData$$Parcelable createFromParcel(Parcel parcel$$1) {
            // A new IdentityCollection for each parcel, so ids link objects only within this one
            // read.
            return new NucleiPaymentInitData$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public NucleiPaymentInitData$$Parcelable[] newArray(int size) {
            return new NucleiPaymentInitData$$Parcelable[size] ;
        }

    }
    ;

    public NucleiPaymentInitData$$Parcelable(com.ralnotec.sdk.payments.data.NucleiPaymentInitData nucleiPaymentInitData$$1) {
        nucleiPaymentInitData$$0 = nucleiPaymentInitData$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(nucleiPaymentInitData$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.payments.data.NucleiPaymentInitData nucleiPaymentInitData$$2, Parcel parcel$$4, int flags, IdentityCollection identityMap$$2) {
        // getKey gives -1 for an object not yet written in this pass. Any other value is the id it
        // got earlier, and writing just that id lets read return the same instance.
        int identity$$1 = identityMap$$2 .getKey(nucleiPaymentInitData$$2);
        if (identity$$1 != (-1)) {
            parcel$$4 .writeInt(identity$$1);
        } else {
            // put assigns the next id, and that id goes out before the fields. The field order
            // below must match read exactly, because the Parcel holds no field names.
            parcel$$4 .writeInt(identityMap$$2 .put(nucleiPaymentInitData$$2));
            NucleiPaymentInitData$CategoryPayload$$Parcelable .write(nucleiPaymentInitData$$2 .categoryPayload, parcel$$4, flags, identityMap$$2);
            parcel$$4 .writeString(nucleiPaymentInitData$$2 .provider);
            NucleiPayment$$Parcelable .write(nucleiPaymentInitData$$2 .nucleiPayment, parcel$$4, flags, identityMap$$2);
            NucleiPaymentInitData$OrderPayload$$Parcelable .write(nucleiPaymentInitData$$2 .orderPayload, parcel$$4, flags, identityMap$$2);
            parcel$$4 .writeString(nucleiPaymentInitData$$2 .shouldContinueToPaymentFlow);
        }
    }

    public static com.ralnotec.sdk.payments.data.NucleiPaymentInitData read(Parcel parcel$$5, IdentityCollection identityMap$$3) {
        int identity$$2 = parcel$$5 .readInt();
        // An id already known is a back-reference. If its slot is only reserved, the object is
        // still being built and nothing can be returned, so reading stops.
        if (identityMap$$3 .containsKey(identity$$2)) {
            if ((identityMap$$3 .isReserved(identity$$2))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return((com.ralnotec.sdk.payments.data.NucleiPaymentInitData) identityMap$$3 .get(identity$$2));
        } else {
            // The slot is reserved and filled with the empty object before any nested read, so a
            // nested reference back to this object resolves to this instance.
            int key$$1 = identityMap$$3 .reserve();
            com.ralnotec.sdk.payments.data.NucleiPaymentInitData nucleiPaymentInitData$$3 = new com.ralnotec.sdk.payments.data.NucleiPaymentInitData();
            identityMap$$3 .put(key$$1, nucleiPaymentInitData$$3);
            nucleiPaymentInitData$$3 .categoryPayload = NucleiPaymentInitData$CategoryPayload$$Parcelable .read(parcel$$5, identityMap$$3);
            nucleiPaymentInitData$$3 .provider = parcel$$5 .readString();
            nucleiPaymentInitData$$3 .nucleiPayment = NucleiPayment$$Parcelable .read(parcel$$5, identityMap$$3);
            nucleiPaymentInitData$$3 .orderPayload = NucleiPaymentInitData$OrderPayload$$Parcelable .read(parcel$$5, identityMap$$3);
            nucleiPaymentInitData$$3 .shouldContinueToPaymentFlow = parcel$$5 .readString();
            // Also stored under the id taken from the Parcel, which is the key that later
            // back-references carry.
            identityMap$$3 .put(identity$$2, nucleiPaymentInitData$$3);
            return nucleiPaymentInitData$$3;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public com.ralnotec.sdk.payments.data.NucleiPaymentInitData getParcel() {
        return nucleiPaymentInitData$$0;
    }

}
