/*
 * Writes an ErrorDialogData to an Android Parcel and restores it: the ctaList, with each CTA
 * handled by CTA$$Parcelable, then title and message. One IdentityCollection is shared by the
 * outer object and every CTA, so a CTA that appears more than once is written once and then
 * referenced by key. The stream is key, list length (-1 for null), the CTA entries, title,
 * message, and read must consume them in that same order.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class ErrorDialogData$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.ErrorDialogData>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.ErrorDialogData errorDialogData$$0;

    public ErrorDialogData$$Parcelable(com.ralnotec.sdk.model.ErrorDialogData data) {
        errorDialogData$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(errorDialogData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.model.ErrorDialogData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this dialog data was already written in this pass, so only the
        // key is written.
        int identity = identityMap .getKey(data);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(data));
            // A null ctaList writes -1 and an empty one 0. For example, two CTAs write 2 and then
            // both CTA entries before title.
            if (data .ctaList == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(data .ctaList.size());
                java.util.Iterator iterator = data .ctaList.iterator();
                while (iterator .hasNext()) {
                    com.ralnotec.sdk.model.CTA cta = ((com.ralnotec.sdk.model.CTA) iterator .next());
                    CTA$$Parcelable.write(cta, parcel, flags, identityMap);
                }
            }
            // title and message follow the whole list, so read reaches them only after every CTA
            // has been consumed.
            parcel .writeString(data .title);
            parcel .writeString(data .message);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.ErrorDialogData getParcel() {
        return errorDialogData$$0;
    }

    public final static Parcelable.Creator<ErrorDialogData$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.ErrorDialogData$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.ErrorDialogData$$Parcelable createFromParcel(Parcel parcel) {
            return new ErrorDialogData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.ErrorDialogData$$Parcelable[] newArray(int size) {
            return new ErrorDialogData$$Parcelable[size] ;
        }

    }
    ;

    // Returns the existing instance for a known key and throws when the key is only reserved.
    // Otherwise it builds the object from the list, title and message.
    public static com.ralnotec.sdk.model.ErrorDialogData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.ErrorDialogData) identityMap .get(identity));
        }
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.ErrorDialogData data = new com.ralnotec.sdk.model.ErrorDialogData();
        // The object is registered before the nested CTA reads start, so it is already in the map
        // while they run.
        identityMap .put(reservedKey, data);
        int length = parcel .readInt();
        // a negative length marks a null list
        ArrayList<com.ralnotec.sdk.model.CTA> list;
        if (length < 0) {
            list = null;
        } else {
            list = new ArrayList<>(length);
            // Each CTA read consumes either a full record or a back-reference key written earlier
            // in this pass.
            for (int i = 0; i < length; i ++) {
                list.add(CTA$$Parcelable.read(parcel, identityMap));
            }
        }
        data.ctaList = list;
        data.title = parcel .readString();
        data.message = parcel .readString();
        // Records the finished object under the key from the stream.
        identityMap .put(identity, data);
        return data;
    }

}
