/*
 * Serializes a CountryBo to an Android Parcel and back as an identity key followed by eleven
 * fields: nine strings and the ints countryCode and id. CountryListAdapterData$$Parcelable and
 * CountryListBo$$Parcelable call the static write and read directly for each list element and pass
 * their own IdentityCollection, so a CountryBo held in several places of one graph is stored once.
 * The parcel carries no field names, so read has to take the values in the same sequence write
 * puts them. Adding a field to only one of the two shifts every later value.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class CountryBo$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CountryBo>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.CountryBo countryBo$$0;

    public CountryBo$$Parcelable(com.ralnotec.sdk.model.CountryBo bo) {
        countryBo$$0 = bo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(countryBo$$0, parcel, flags, new IdentityCollection());
    }

    // Called from writeToParcel for a standalone CountryBo and from the list wrappers for each
    // element; an object already written is emitted as its key alone.
    public static void write(com.ralnotec.sdk.model.CountryBo bo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(bo);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns a fresh key to this instance, and the key goes ahead of the fields so
            // that read can register the object before reading them.
            parcel .writeInt(identityMap .put(bo));
            parcel .writeString(bo .resolutionType);
            parcel .writeString(bo .currencyName);
            parcel .writeString(bo .mediaUrl);
            // countryCode and id are the only ints in the stream; the other values are strings,
            // which writeString and readString carry through even when null.
            parcel .writeInt(bo .countryCode);
            parcel .writeString(bo .name);
            parcel .writeString(bo .currencySymbol);
            parcel .writeString(bo .mediaType);
            parcel .writeInt(bo .id);
            parcel .writeString(bo .shortName);
            parcel .writeString(bo .currencyCode);
            parcel .writeString(bo .validationRegex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.CountryBo getParcel() {
        return countryBo$$0;
    }

    public final static Parcelable.Creator<CountryBo$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.CountryBo$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.CountryBo$$Parcelable createFromParcel(Parcel parcel) {
            return new CountryBo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.CountryBo$$Parcelable[] newArray(int size) {
            return new CountryBo$$Parcelable[size] ;
        }

    }
    ;

    // Returns the already built CountryBo for a known key and throws if that key is only reserved.
    // Otherwise it creates an empty instance and reads the eleven fields in write order.
    public static com.ralnotec.sdk.model.CountryBo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.CountryBo) identityMap .get(identity));
        }
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.CountryBo bo = new com.ralnotec.sdk.model.CountryBo();
        identityMap .put(reservedKey, bo);
        bo.resolutionType = parcel .readString();
        bo.currencyName = parcel .readString();
        bo.mediaUrl = parcel .readString();
        bo.countryCode = parcel .readInt();
        bo.name = parcel .readString();
        bo.currencySymbol = parcel .readString();
        bo.mediaType = parcel .readString();
        bo.id = parcel .readInt();
        bo.shortName = parcel .readString();
        bo.currencyCode = parcel .readString();
        bo.validationRegex = parcel .readString();
        // Records the finished object under the key from the stream, so a later element with the
        // same key reuses it.
        identityMap .put(identity, bo);
        return bo;
    }

}
