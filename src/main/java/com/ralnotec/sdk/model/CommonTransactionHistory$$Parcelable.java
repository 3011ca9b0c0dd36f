/*
 * Flattens a CommonTransactionHistory into an Android Parcel and rebuilds it from one. Each
 * TransactionHistory in rechargeHistories is handed to TransactionHistory$$Parcelable, and the
 * statusMessage is handed to StatusMessage$$Parcelable. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and pass it down to every nested write or read, so an object reached
 * twice in one graph is stored in full once and afterwards only as its integer key. read must take
 * values in exactly the order write emits them: key, totalTransactions, list length, list items,
 * status message.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class CommonTransactionHistory$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CommonTransactionHistory>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.CommonTransactionHistory commonTransactionHistory$$0;

    public CommonTransactionHistory$$Parcelable(com.ralnotec.sdk.model.CommonTransactionHistory history) {
        commonTransactionHistory$$0 = history;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(commonTransactionHistory$$0, parcel, flags, new IdentityCollection());
    }

    // getKey returns -1 for an object not yet written in this pass, so a new key and then all
    // fields are written; otherwise only the existing key is written, and a second reference to
    // the same history costs one int.
    public static void write(com.ralnotec.sdk.model.CommonTransactionHistory history, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(history);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(history));
            parcel .writeInt(history.totalTransactions);
            // A null list is written as length -1 and an empty one as 0, and read turns these back
            // into null and an empty ArrayList. For example, two items write 2 followed by both
            // TransactionHistory records.
            if (history.rechargeHistories == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(history .rechargeHistories.size());
                java.util.Iterator iterator = history .rechargeHistories.iterator();
                while (iterator .hasNext()) {
                    com.ralnotec.sdk.model.TransactionHistory transactionHistory = ((com.ralnotec.sdk.model.TransactionHistory) iterator .next());
                    TransactionHistory$$Parcelable.write(transactionHistory, parcel, flags, identityMap);
                }
            }
            StatusMessage$$Parcelable.write(history .statusMessage, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.CommonTransactionHistory getParcel() {
        return commonTransactionHistory$$0;
    }

    // Android requires a public static CREATOR field with exactly this name to rebuild the wrapper
    // from a parcel.
    public final static Parcelable.Creator<com.ralnotec.sdk.model.CommonTransactionHistory$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.CommonTransactionHistory$$Parcelable>() {


        @Override
        public CommonTransactionHistory$$Parcelable createFromParcel(Parcel parcel) {
            return new CommonTransactionHistory$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.CommonTransactionHistory$$Parcelable[] newArray(int size) {
            return new CommonTransactionHistory$$Parcelable[size] ;
        }

    }
    ;

    // Reads the key first. A key already in the map yields the instance built earlier in this
    // pass. A key that is still reserved means that object is mid-construction and cannot be
    // returned, so deserialization stops with an exception.
    public static com.ralnotec.sdk.model.CommonTransactionHistory read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.CommonTransactionHistory) identityMap .get(identity));
        }
        // The empty instance is registered before any field is read, so a nested read that meets
        // the same key gets this object instead of building a second one.
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.CommonTransactionHistory history = new com.ralnotec.sdk.model.CommonTransactionHistory();
        identityMap .put(reservedKey, history);
        history.totalTransactions = parcel .readInt();
        int length = parcel .readInt();
        // a negative length marks a null list
        ArrayList<com.ralnotec.sdk.model.TransactionHistory> list;
        if (length < 0) {
            list = null;
        } else {
            list = new ArrayList<>(length);
            for (int i = 0; i < length; i ++) {
                list.add(TransactionHistory$$Parcelable.read(parcel, identityMap));
            }
        }
        history.rechargeHistories = list;
        history.statusMessage = StatusMessage$$Parcelable.read(parcel, identityMap);
        // Maps the key read from the parcel to the finished instance, so later references carrying
        // that key resolve to it.
        identityMap .put(identity, history);
        return history;
    }

}
