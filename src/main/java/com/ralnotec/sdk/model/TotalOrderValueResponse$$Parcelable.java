/*
 * Writes a TotalOrderValueResponse into an Android Parcel and reads it back. The order is:
 * identity int, orderId, the categoryData map, the paymentInfo map, then the nested StatusMessage
 * via StatusMessage$$Parcelable using the same IdentityCollection. Each map goes out as a size
 * followed by alternating key and value strings, with -1 standing for a null map. read mirrors
 * write field by field, so adding or reordering a field means changing both methods in step.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TotalOrderValueResponse$$Parcelable
    implements Parcelable, ParcelWrapper<TotalOrderValueResponse>
{

    private TotalOrderValueResponse totalOrderValueResponse$$0;

    public TotalOrderValueResponse$$Parcelable(TotalOrderValueResponse totalOrderValueResponse)
    {
        totalOrderValueResponse$$0 = totalOrderValueResponse;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(totalOrderValueResponse$$0, parcel, i, new IdentityCollection());
    }

    public static void write(TotalOrderValueResponse totalordervalueresponse, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // A -1 from getKey means first sighting. Otherwise only the existing key is written and
        // the fields are skipped.
        int key = identitycollection.getKey(totalordervalueresponse);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(totalordervalueresponse));
            parcel.writeString(totalordervalueresponse.orderId);
            // A null map is written as size -1 so the reader can tell it from an empty map, which
            // writes 0 and no entries.
            if(totalordervalueresponse.categoryData == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(totalordervalueresponse.categoryData.size());
                Map.Entry<String, String> categoryEntry;
                // The key is written in the body and the value in the update clause, so each entry
                // lands as key then value. For entries {a=1, b=2} the parcel gets 2, a, 1, b, 2.
                for(Iterator<Map.Entry<String, String>> categoryIterator = totalordervalueresponse.categoryData.entrySet().iterator(); categoryIterator.hasNext(); parcel.writeString(categoryEntry.getValue()))
                {
                    categoryEntry = categoryIterator.next();
                    parcel.writeString(categoryEntry.getKey());
                }

            }
            if(totalordervalueresponse.paymentInfo == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(totalordervalueresponse.paymentInfo.size());
                Map.Entry<String, String> paymentEntry;
                for(Iterator<Map.Entry<String, String>> paymentIterator = totalordervalueresponse.paymentInfo.entrySet().iterator(); paymentIterator.hasNext(); parcel.writeString(paymentEntry.getValue()))
                {
                    paymentEntry = paymentIterator.next();
                    parcel.writeString(paymentEntry.getKey());
                }

            }
            // The status message shares this collection, so a StatusMessage already written
            // earlier in the same payload is sent as its key only.
            StatusMessage$$Parcelable.write(totalordervalueresponse.statusMessage, parcel, i, identitycollection);
            return;
        }
    }

    public TotalOrderValueResponse getParcel()
    {
        return totalOrderValueResponse$$0;
    }

    public static TotalOrderValueResponse read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (TotalOrderValueResponse)identitycollection.get(identity);
        } else
        {
            // The blank instance is reserved and registered first, so a nested read that hits this
            // identity finds it instead of building a second copy.
            int reservedKey = identitycollection.reserve();
            TotalOrderValueResponse totalordervalueresponse = new TotalOrderValueResponse();
            identitycollection.put(reservedKey, totalordervalueresponse);
            totalordervalueresponse.orderId = parcel.readString();
            int categorySize = parcel.readInt();
            LinkedHashMap<String, String> categoryMap;
            // Any negative size, not only -1, restores a null map.
            if(categorySize < 0)
                categoryMap = null;
            else
            {
                categoryMap = new LinkedHashMap<String, String>(categorySize);
                // Post-decrement runs the loop exactly categorySize times: a size of 2 tests 2,
                // then 1, then stops at 0. LinkedHashMap keeps the pairs in the order they were
                // written, which is the iteration order of the source map.
                while(categorySize-- != 0) 
                {
                    String mapKey = parcel.readString();
                    String mapValue = parcel.readString();
                    categoryMap.put(mapKey, mapValue);
                }
            }
            totalordervalueresponse.categoryData = categoryMap;
            int paymentSize = parcel.readInt();
            LinkedHashMap<String, String> paymentMap;
            if(paymentSize < 0)
                paymentMap = null;
            else
            {
                paymentMap = new LinkedHashMap<String, String>(paymentSize);
                while(paymentSize-- != 0) 
                {
                    String mapKey = parcel.readString();
                    String mapValue = parcel.readString();
                    paymentMap.put(mapKey, mapValue);
                }
            }
            totalordervalueresponse.paymentInfo = paymentMap;
            // This must come after both maps, because that is where write put the status message.
            totalordervalueresponse.statusMessage = StatusMessage$$Parcelable.read(parcel, identitycollection);
            identitycollection.put(identity, totalordervalueresponse);
            return totalordervalueresponse;
        }
    }

    public static final android.os.Parcelable.Creator<TotalOrderValueResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<TotalOrderValueResponse$$Parcelable>() {

        public TotalOrderValueResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new TotalOrderValueResponse$$Parcelable(TotalOrderValueResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TotalOrderValueResponse$$Parcelable[] newArray(int i)
        {
            return new TotalOrderValueResponse$$Parcelable[i];
        }

    }
;

}
