/*
 * Flattens a NucleiPaymentInitData.CategoryPayload into a Parcel and rebuilds it, and is reached
 * on its own or from the outer payment wrapper with that wrapper's IdentityCollection. Strings and
 * the int id are written in a fixed order. The string map goes as a count followed by key/value
 * pairs, and read takes everything back in that same order.
 */
package com.ralnotec.sdk.payments.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NucleiPaymentInitData$CategoryPayload$$Parcelable
    implements Parcelable, ParcelWrapper<NucleiPaymentInitData.CategoryPayload>
{

    /**
     * Payload held by this wrapper, returned unchanged by getParcel.
     */
    private NucleiPaymentInitData.CategoryPayload categoryPayload$$0;

    public final static Parcelable.Creator<NucleiPaymentInitData$CategoryPayload$$Parcelable>CREATOR = new Parcelable.Creator<NucleiPaymentInitData$CategoryPayload$$Parcelable>() {


        @Override
        public NucleiPaymentInitData$CategoryPayload$$Parcelable createFromParcel(Parcel parcel$$1) {
            // A fresh identity collection, because this parcel is read on its own and not as part
            // of an outer payload.
            return new NucleiPaymentInitData$CategoryPayload$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public NucleiPaymentInitData$CategoryPayload$$Parcelable[] newArray(int size) {
            return new NucleiPaymentInitData$CategoryPayload$$Parcelable[size] ;
        }

    }
    ;

    public NucleiPaymentInitData$CategoryPayload$$Parcelable(NucleiPaymentInitData.CategoryPayload categoryPayload$$1) {
        categoryPayload$$0 = categoryPayload$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(categoryPayload$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(NucleiPaymentInitData.CategoryPayload categoryPayload$$2, Parcel parcel$$4, int flags, IdentityCollection identityMap$$2) {
        // A payload already written in this pass is stored as its id alone (anything but -1), so
        // read can return the shared instance.
        int identity$$1 = identityMap$$2 .getKey(categoryPayload$$2);
        if (identity$$1 != (-1)) {
            parcel$$4 .writeInt(identity$$1);
        } else {
            parcel$$4 .writeInt(identityMap$$2 .put(categoryPayload$$2));
            // A null map is written as -1 and any other map as its size and then each pair. For
            // {"a":"b"} that is 1, "a", "b", and an empty map is just 0, which read keeps apart
            // from null.
            if (categoryPayload$$2 .categoryDetails == null) {
                parcel$$4 .writeInt((-1));
            } else {
                parcel$$4 .writeInt(categoryPayload$$2 .categoryDetails.size());
                // Pairs come out in HashMap iteration order. Read puts them back into a map, so
                // that order carries no meaning.
                for (java.util.Map.Entry<String, String> entry$$4 : categoryPayload$$2 .categoryDetails.entrySet()) {
                    parcel$$4 .writeString(entry$$4 .getKey());
                    parcel$$4 .writeString(entry$$4 .getValue());
                }
            }
            parcel$$4 .writeString(categoryPayload$$2 .vendorName);
            parcel$$4 .writeString(categoryPayload$$2 .param3);
            parcel$$4 .writeString(categoryPayload$$2 .categoryName);
            // categoryId is the one int among the strings, so it must stay between categoryName
            // and remarks on both sides.
            parcel$$4 .writeInt(categoryPayload$$2 .categoryId);
            parcel$$4 .writeString(categoryPayload$$2 .remarks);
            parcel$$4 .writeString(categoryPayload$$2 .param1);
            parcel$$4 .writeString(categoryPayload$$2 .param2);
        }
    }

    public static NucleiPaymentInitData.CategoryPayload read(Parcel parcel$$5, IdentityCollection identityMap$$3) {
        int identity$$2 = parcel$$5 .readInt();
        if (identityMap$$3 .containsKey(identity$$2)) {
            if ((identityMap$$3 .isReserved(identity$$2))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return((NucleiPaymentInitData.CategoryPayload) identityMap$$3 .get(identity$$2));
        } else {
            // Reserving and filling the slot before the fields are read lets any back-reference
            // met during them get this same object.
            int key$$1 = identityMap$$3 .reserve();
            NucleiPaymentInitData.CategoryPayload categoryPayload$$3 = new NucleiPaymentInitData.CategoryPayload();
            identityMap$$3 .put(key$$1, categoryPayload$$3);
            Map<String, String> map$$1;
            int int$$0 = parcel$$5 .readInt();
            // A negative count can only come from the null marker and gives back a null map, not
            // an empty one.
            if (int$$0 < 0) {
                map$$1 = null;
            } else {
                // Sized from the count so that n pairs fit. Each pass reads a key and then its
                // value, matching the write.
                map$$1 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$0));
                for (int i$$0 = 0; (i$$0 <int$$0); i$$0 ++) {
                    map$$1 .put(parcel$$5 .readString(), parcel$$5 .readString());
                }
            }
            categoryPayload$$3 .categoryDetails = map$$1;
            categoryPayload$$3 .vendorName = parcel$$5 .readString();
            categoryPayload$$3 .param3 = parcel$$5 .readString();
            categoryPayload$$3 .categoryName = parcel$$5 .readString();
            categoryPayload$$3 .categoryId = parcel$$5 .readInt();
            categoryPayload$$3 .remarks = parcel$$5 .readString();
            categoryPayload$$3 .param1 = parcel$$5 .readString();
            categoryPayload$$3 .param2 = parcel$$5 .readString();
            // Stored again under the parcel's own id, which later back-references to this payload
            // use.
            identityMap$$3 .put(identity$$2, categoryPayload$$3);
            return categoryPayload$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NucleiPaymentInitData.CategoryPayload getParcel() {
        return categoryPayload$$0;
    }

}
