/*
 * Flattens a TransactionHistory into a Parcel and rebuilds it. After the identity int come
 * createdAt, amount as an int, orderId, the nested categoryData, then currency, state, categoryId
 * and updatedAt. categoryData is handed to CategoryData$$Parcelable with the same
 * IdentityCollection, so its bytes sit inline between orderId and currency.
 * TransactionHistoryResponse$$Parcelable calls the static write and read for each list entry,
 * sharing its collection across the whole list.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransactionHistory$$Parcelable
    implements Parcelable, ParcelWrapper<TransactionHistory>
{

    private TransactionHistory transactionHistory$$0;

    public TransactionHistory$$Parcelable(TransactionHistory transactionHistory)
    {
        transactionHistory$$0 = transactionHistory;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(transactionHistory$$0, parcel, i, new IdentityCollection());
    }

    public static void write(TransactionHistory transactionhistory, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // If this instance was seen before in this collection, only the key is written, and read
        // hands back the instance it already built.
        int key = identitycollection.getKey(transactionhistory);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(transactionhistory));
            parcel.writeString(transactionhistory.createdAt);
            // amount is written with writeInt, so read must use readInt at the same position.
            parcel.writeInt(transactionhistory.amount);
            parcel.writeString(transactionhistory.orderId);
            // The nested object writes its own identity and fields here. Moving this call would
            // shift every later string out of line with read.
            CategoryData$$Parcelable.write(transactionhistory.categoryData, parcel, i, identitycollection);
            parcel.writeString(transactionhistory.currency);
            parcel.writeString(transactionhistory.state);
            parcel.writeString(transactionhistory.categoryId);
            parcel.writeString(transactionhistory.updatedAt);
            return;
        }
    }

    public TransactionHistory getParcel()
    {
        return transactionHistory$$0;
    }

    public static TransactionHistory read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (TransactionHistory)identitycollection.get(identity);
        } else
        {
            // The blank instance is registered before any field is read, because the nested
            // CategoryData read uses the same collection.
            int reservedKey = identitycollection.reserve();
            TransactionHistory transactionhistory = new TransactionHistory();
            identitycollection.put(reservedKey, transactionhistory);
            transactionhistory.createdAt = parcel.readString();
            transactionhistory.amount = parcel.readInt();
            transactionhistory.orderId = parcel.readString();
            transactionhistory.categoryData = CategoryData$$Parcelable.read(parcel, identitycollection);
            transactionhistory.currency = parcel.readString();
            transactionhistory.state = parcel.readString();
            transactionhistory.categoryId = parcel.readString();
            transactionhistory.updatedAt = parcel.readString();
            // It is stored under the parcel's identity so later references with this key return
            // this object.
            identitycollection.put(identity, transactionhistory);
            return transactionhistory;
        }
    }

    public static final android.os.Parcelable.Creator<TransactionHistory$$Parcelable> CREATOR = new android.os.Parcelable.Creator<TransactionHistory$$Parcelable>() {

        public TransactionHistory$$Parcelable createFromParcel(Parcel parcel)
        {
            // A fresh collection means identity sharing does not cross separate parcels.
            return new TransactionHistory$$Parcelable(TransactionHistory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TransactionHistory$$Parcelable[] newArray(int i)
        {
            return new TransactionHistory$$Parcelable[i];
        }

    }
;

}
