/*
 * Moves a TransactionModuleResponse through an Android Parcel as an identity int followed by
 * moduleList. The list is encoded as a count (-1 for null) and then each Module, written by
 * Module$$Parcelable with the shared IdentityCollection. The shown class has moduleList as its
 * only field, so everything after the identity is list data. writeToParcel and CREATOR begin a
 * fresh collection, and read must consume exactly what write produced.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransactionModuleResponse$$Parcelable
    implements Parcelable, ParcelWrapper<TransactionModuleResponse>
{

    private TransactionModuleResponse transactionModuleResponse$$0;

    public TransactionModuleResponse$$Parcelable(TransactionModuleResponse transactionModuleResponse)
    {
        transactionModuleResponse$$0 = transactionModuleResponse;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(transactionModuleResponse$$0, parcel, i, new IdentityCollection());
    }

    public static void write(TransactionModuleResponse transactionmoduleresponse, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // A repeat sighting within one collection writes only the key.
        int key = identitycollection.getKey(transactionmoduleresponse);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(transactionmoduleresponse));
            if(transactionmoduleresponse.moduleList == null)
            {
                // Writing -1 rather than 0 keeps a null list distinct from an empty one on the
                // reading side.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(transactionmoduleresponse.moduleList.size());
                Module module;
                // The body fetches the next Module and the update clause writes it, so elements go
                // out in list order.
                for(Iterator<Module> iterator = transactionmoduleresponse.moduleList.iterator(); iterator.hasNext(); Module$$Parcelable.write(module, parcel, i, identitycollection))
                    module = iterator.next();

            }
            return;
        }
    }

    public TransactionModuleResponse getParcel()
    {
        return transactionModuleResponse$$0;
    }

    public static TransactionModuleResponse read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            // A reserved identity signals a reference back to an object still being read.
            // ParcelerRuntimeException is thrown instead of returning a half-built instance.
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (TransactionModuleResponse)identitycollection.get(identity);
        } else
        {
            int reservedKey = identitycollection.reserve();
            TransactionModuleResponse transactionmoduleresponse = new TransactionModuleResponse();
            // The instance is registered under a reserved key before the list is read, so Module
            // reads sharing this collection can resolve references to it.
            identitycollection.put(reservedKey, transactionmoduleresponse);
            int size = parcel.readInt();
            ArrayList<Module> arraylist;
            if(size < 0)
                arraylist = null;
            else
            {
                arraylist = new ArrayList<Module>(size);
                // The loop runs size times; a count of 0 leaves an empty ArrayList, not null.
                while(size-- != 0) 
                {
                    Module module = Module$$Parcelable.read(parcel, identitycollection);
                    arraylist.add(module);
                }
            }
            transactionmoduleresponse.moduleList = arraylist;
            // Storing the object under the parcel's identity lets a later key for it return this
            // same instance.
            identitycollection.put(identity, transactionmoduleresponse);
            return transactionmoduleresponse;
        }
    }

    public static final android.os.Parcelable.Creator<TransactionModuleResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<TransactionModuleResponse$$Parcelable>() {

        public TransactionModuleResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new TransactionModuleResponse$$Parcelable(TransactionModuleResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TransactionModuleResponse$$Parcelable[] newArray(int i)
        {
            return new TransactionModuleResponse$$Parcelable[i];
        }

    }
;

}
