/*
 * Writes a CountryListBo to an Android Parcel and reads it back. It holds just the countries list,
 * with each element passed to CountryBo$$Parcelable under the same IdentityCollection. The stream
 * is the object key, then -1 for a null list, or the count followed by each CountryBo record or
 * back-reference key. read rebuilds an ArrayList in the same order, so duplicates in the list come
 * back as one shared instance.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class CountryListBo$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CountryListBo>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.CountryListBo countryListBo$$0;

    public CountryListBo$$Parcelable(com.ralnotec.sdk.model.CountryListBo bo) {
        countryListBo$$0 = bo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(countryListBo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.model.CountryListBo bo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this list object was already written, so a single int stands
        // in for it.
        int identity = identityMap .getKey(bo);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(bo));
            // -1 marks a null list and 0 an empty one; n is followed by n CountryBo entries, each
            // either a full record or a key seen earlier.
            if (bo .countries == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(bo .countries.size());
                java.util.Iterator iterator = bo .countries.iterator();
                while (iterator .hasNext()) {
                    com.ralnotec.sdk.model.CountryBo countryBo = ((com.ralnotec.sdk.model.CountryBo) iterator .next());
                    CountryBo$$Parcelable.write(countryBo, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.CountryListBo getParcel() {
        return countryListBo$$0;
    }

    public final static Parcelable.Creator<CountryListBo$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.CountryListBo$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.CountryListBo$$Parcelable createFromParcel(Parcel parcel) {
            return new CountryListBo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.CountryListBo$$Parcelable[] newArray(int size) {
            return new CountryListBo$$Parcelable[size] ;
        }

    }
    ;

    // Returns the existing instance for a known key and throws if that key is reserved. Otherwise
    // it creates an empty CountryListBo and fills countries.
    public static com.ralnotec.sdk.model.CountryListBo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.CountryListBo) identityMap .get(identity));
        }
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.CountryListBo bo = new com.ralnotec.sdk.model.CountryListBo();
        // The object is registered before its elements are read, so it is already in the map while
        // the nested reads consume the parcel.
        identityMap .put(reservedKey, bo);
        int length = parcel .readInt();
        // a negative length marks a null list
        ArrayList<com.ralnotec.sdk.model.CountryBo> list;
        if (length < 0) {
            list = null;
        } else {
            // The capacity comes from the count read; a count of 0 yields an empty list rather
            // than null.
            list = new ArrayList<>(length);
            for (int i = 0; i < length; i ++) {
                list.add(CountryBo$$Parcelable.read(parcel, identityMap));
            }
        }
        bo.countries = list;
        // Maps the stream key to the completed object for later references in the same pass.
        identityMap .put(identity, bo);
        return bo;
    }

}
