/*
 * Writes a CountryAdapterData to an Android Parcel and restores it as a flat record: an identity
 * key, then isInternational, name, id, isdCode, isVisible and shortName. Strings and ints go to
 * the parcel directly, and booleans are stored as ints. The IdentityCollection created in
 * writeToParcel or createFromParcel is threaded through write and read, so a repeated reference
 * becomes a single key. The field order in read has to match write one for one.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class CountryAdapterData$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CountryAdapterData>
{

    private com.ralnotec.sdk.model.CountryAdapterData countryAdapterData$$0;

    public CountryAdapterData$$Parcelable(com.ralnotec.sdk.model.CountryAdapterData data) {
        countryAdapterData$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(countryAdapterData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.model.CountryAdapterData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this object was already written in the current pass, so
        // only its key is emitted.
        int identity = identityMap .getKey(data);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(data));
            // Booleans are stored as 1 or 0; read treats only 1 as true, so any other stored value
            // comes back false.
            parcel .writeInt(data .isInternational ?1 : 0);
            parcel .writeString(data .name);
            parcel .writeInt(data .id);
            parcel .writeString(data .isdCode);
            parcel .writeInt(data .isVisible ?1 : 0);
            parcel .writeString(data .shortName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.CountryAdapterData getParcel() {
        return countryAdapterData$$0;
    }

    // Android requires a public static CREATOR field with exactly this name to recreate the
    // wrapper, and newArray supports arrays of wrappers.
    public final static Parcelable.Creator<CountryAdapterData$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.CountryAdapterData$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.CountryAdapterData$$Parcelable createFromParcel(Parcel parcel) {
            return new CountryAdapterData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.CountryAdapterData$$Parcelable[] newArray(int size) {
            return new CountryAdapterData$$Parcelable[size] ;
        }

    }
    ;

    public static com.ralnotec.sdk.model.CountryAdapterData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A key seen before returns the shared instance. A key that is only reserved means that
        // object is still being built, and reading stops with an exception.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.CountryAdapterData) identityMap .get(identity));
        }
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.CountryAdapterData data = new com.ralnotec.sdk.model.CountryAdapterData();
        // The object is registered under its reserved key before its fields are filled, so it can
        // be reached through the map while read is still running.
        identityMap .put(reservedKey, data);
        data.isInternational = ((parcel .readInt()) == 1);
        data.name = parcel .readString();
        data.id = parcel .readInt();
        data.isdCode = parcel .readString();
        data.isVisible = ((parcel .readInt()) == 1);
        data.shortName = parcel .readString();
        // Ties the key written in the parcel to the filled instance for later back-references in
        // the same pass.
        identityMap .put(identity, data);
        return data;
    }

}
