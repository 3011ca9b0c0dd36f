/*
 * Writes a Module to an Android Parcel as key, id, displayName and categoryName, and reads it
 * back. read cannot create the object empty, because the Module constructor takes id and
 * displayName. Those two are therefore read before the object exists, and only categoryName is
 * assigned afterwards. write and read must keep this same field order.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class Module$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.Module>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.Module module$$0;

    public Module$$Parcelable(com.ralnotec.sdk.model.Module module) {
        module$$0 = module;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(module$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.model.Module module, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this Module was already written in the current pass, so only
        // that key is emitted.
        int identity = identityMap .getKey(module);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(module));
            parcel .writeInt(module .id);
            parcel .writeString(module .displayName);
            parcel .writeString(module .categoryName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.Module getParcel() {
        return module$$0;
    }

    public final static Parcelable.Creator<Module$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.Module$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.Module$$Parcelable createFromParcel(Parcel parcel) {
            return new Module$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.Module$$Parcelable[] newArray(int size) {
            return new Module$$Parcelable[size] ;
        }

    }
    ;

    public static com.ralnotec.sdk.model.Module read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.Module) identityMap .get(identity));
        }
        // The key stays reserved while the constructor arguments are read, and a lookup of a
        // reserved key throws the exception above. Module's fields are only an int and strings, so
        // no nested read happens in that window.
        int reservedKey = identityMap .reserve();
        int id = parcel .readInt();
        String displayName = parcel .readString();
        com.ralnotec.sdk.model.Module module = new com.ralnotec.sdk.model.Module(id, displayName);
        // Replaces the reservation with the constructed Module before categoryName is read.
        identityMap .put(reservedKey, module);
        module.categoryName = parcel .readString();
        // Maps the key from the stream to the finished Module for any later reference to it.
        identityMap .put(identity, module);
        return module;
    }

}
