/*
 * Serializes a TransactionHistoryResponse to an Android Parcel and back: identity int,
 * totalTransactions, the transactionHistories list, then the StatusMessage. Each list element goes
 * through TransactionHistory$$Parcelable and the status through StatusMessage$$Parcelable, all
 * sharing one IdentityCollection. As a result, an object that appears more than once in the
 * response is written once and restored as one shared instance. read follows write's field order
 * exactly.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransactionHistoryResponse$$Parcelable
    implements Parcelable, ParcelWrapper<TransactionHistoryResponse>
{

    private TransactionHistoryResponse transactionHistoryResponse$$0;

    public TransactionHistoryResponse$$Parcelable(TransactionHistoryResponse transactionHistoryResponse)
    {
        transactionHistoryResponse$$0 = transactionHistoryResponse;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(transactionHistoryResponse$$0, parcel, i, new IdentityCollection());
    }

    public static void write(TransactionHistoryResponse transactionhistoryresponse, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(transactionhistoryresponse);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(transactionhistoryresponse));
            // totalTransactions is written as its own field and is not derived from the list size.
            parcel.writeInt(transactionhistoryresponse.totalTransactions);
            // -1 marks a null list; an empty list writes 0 and reads back as an empty ArrayList.
            if(transactionhistoryresponse.transactionHistories == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(transactionhistoryresponse.transactionHistories.size());
                TransactionHistory transactionhistory;
                // The body fetches each element and the update clause writes it. For a list [h,
                // h], the parcel gets 2, then h's identity and fields, then only h's key for the
                // second entry.
                for(Iterator<TransactionHistory> iterator = transactionhistoryresponse.transactionHistories.iterator(); iterator.hasNext(); TransactionHistory$$Parcelable.write(transactionhistory, parcel, i, identitycollection))
                    transactionhistory = iterator.next();

            }
            StatusMessage$$Parcelable.write(transactionhistoryresponse.statusMessage, parcel, i, identitycollection);
            return;
        }
    }

    public TransactionHistoryResponse getParcel()
    {
        return transactionHistoryResponse$$0;
    }

    public static TransactionHistoryResponse read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (TransactionHistoryResponse)identitycollection.get(identity);
        } else
        {
            int reservedKey = identitycollection.reserve();
            TransactionHistoryResponse transactionhistoryresponse = new TransactionHistoryResponse();
            identitycollection.put(reservedKey, transactionhistoryresponse);
            transactionhistoryresponse.totalTransactions = parcel.readInt();
            // Any negative count yields a null list.
            int size = parcel.readInt();
            ArrayList<TransactionHistory> arraylist;
            if(size < 0)
                arraylist = null;
            else
            {
                arraylist = new ArrayList<TransactionHistory>(size);
                // size-- != 0 loops exactly size times; for 3 it reads three elements, with the
                // checks seeing 3, 2, 1 and then stopping at 0.
                while(size-- != 0) 
                {
                    // Repeated keys resolve to the already-built instance, so the list can hold
                    // the same object at several indexes.
                    TransactionHistory transactionhistory = TransactionHistory$$Parcelable.read(parcel, identitycollection);
                    arraylist.add(transactionhistory);
                }
            }
            transactionhistoryresponse.transactionHistories = arraylist;
            // The status is read after the list because write emitted it last.
            transactionhistoryresponse.statusMessage = StatusMessage$$Parcelable.read(parcel, identitycollection);
            identitycollection.put(identity, transactionhistoryresponse);
            return transactionhistoryresponse;
        }
    }

    public static final android.os.Parcelable.Creator<TransactionHistoryResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<TransactionHistoryResponse$$Parcelable>() {

        public TransactionHistoryResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new TransactionHistoryResponse$$Parcelable(TransactionHistoryResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TransactionHistoryResponse$$Parcelable[] newArray(int i)
        {
            return new TransactionHistoryResponse$$Parcelable[i];
        }

    }
;

}
