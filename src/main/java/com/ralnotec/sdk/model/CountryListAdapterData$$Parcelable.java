/*
 * Moves a CountryListAdapterData across an Android Parcel: first its countries list, with each
 * element written by CountryBo$$Parcelable, then selectedIndex. One IdentityCollection spans the
 * whole write or read. A CountryBo that appears twice in the list is therefore written in full
 * once and then as its key, and read returns the same CountryBo object at both positions. The
 * stream is key, list length (-1 for null), the elements, then selectedIndex, and read consumes
 * them in that order.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class CountryListAdapterData$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CountryListAdapterData>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.CountryListAdapterData countryListAdapterData$$0;

    public CountryListAdapterData$$Parcelable(com.ralnotec.sdk.model.CountryListAdapterData data) {
        countryListAdapterData$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(countryListAdapterData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.model.CountryListAdapterData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this object was already written in this pass, so only the key
        // goes out.
        int identity = identityMap .getKey(data);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(data));
            // A null list writes -1 and an empty list 0. For example, three countries write 3,
            // then three CountryBo records or keys, then selectedIndex.
            if (data .countries == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(data .countries.size());
                java.util.Iterator iterator = data .countries.iterator();
                while (iterator .hasNext()) {
                    com.ralnotec.sdk.model.CountryBo countryBo = ((com.ralnotec.sdk.model.CountryBo) iterator .next());
                    CountryBo$$Parcelable.write(countryBo, parcel, flags, identityMap);
                }
            }
            // selectedIndex comes after the list, so read reaches it only after consuming every
            // element.
            parcel .writeInt(data .selectedIndex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.CountryListAdapterData getParcel() {
        return countryListAdapterData$$0;
    }

    public final static Parcelable.Creator<CountryListAdapterData$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.CountryListAdapterData$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.CountryListAdapterData$$Parcelable createFromParcel(Parcel parcel) {
            return new CountryListAdapterData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.CountryListAdapterData$$Parcelable[] newArray(int size) {
            return new CountryListAdapterData$$Parcelable[size] ;
        }

    }
    ;

    // Resolves a known key to its existing instance and throws if the key is still reserved.
    // Otherwise it builds a new object and reads the list and then selectedIndex.
    public static com.ralnotec.sdk.model.CountryListAdapterData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.CountryListAdapterData) identityMap .get(identity));
        }
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.CountryListAdapterData data = new com.ralnotec.sdk.model.CountryListAdapterData();
        // The object is registered before the list is read, so the map already holds it while the
        // nested CountryBo reads run.
        identityMap .put(reservedKey, data);
        int length = parcel .readInt();
        // a negative length marks a null list
        ArrayList<com.ralnotec.sdk.model.CountryBo> list;
        if (length < 0) {
            list = null;
        } else {
            // The length read becomes the initial capacity. Each element read moves the parcel
            // past that element, whether it is a full record or a back-reference key.
            list = new ArrayList<>(length);
            for (int i = 0; i < length; i ++) {
                list.add(CountryBo$$Parcelable.read(parcel, identityMap));
            }
        }
        data.countries = list;
        data.selectedIndex = parcel .readInt();
        // Ties the key from the stream to the finished object for any later reference to it.
        identityMap .put(identity, data);
        return data;
    }

}
