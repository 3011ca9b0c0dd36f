/*
 * Converts a StatusMessage to and from an Android Parcel as an identity int followed by code and
 * then message, both strings. The static write and read take the IdentityCollection from the
 * caller. That lets the order-value and transaction-history wrappers nest a status message inside
 * their own payload and keep shared instances shared. writeToParcel and CREATOR start a new
 * collection for a message sent on its own.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StatusMessage$$Parcelable
    implements Parcelable, ParcelWrapper<StatusMessage>
{

    private StatusMessage statusMessage$$0;

    public StatusMessage$$Parcelable(StatusMessage statusMessage)
    {
        statusMessage$$0 = statusMessage;
    }

    public int describeContents()
    {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(statusMessage$$0, parcel, i, new IdentityCollection());
    }

    public static void write(StatusMessage statusmessage, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // When the same StatusMessage object is met twice in one write, the second occurrence
        // costs a single int.
        int key = identitycollection.getKey(statusmessage);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(statusmessage));
            // Either string may be null; Parcel.writeString and readString carry null through
            // unchanged.
            parcel.writeString(statusmessage.code);
            parcel.writeString(statusmessage.message);
            return;
        }
    }

    public StatusMessage getParcel()
    {
        return statusMessage$$0;
    }

    public static StatusMessage read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        // A known identity returns the instance built earlier. A reserved one means the object is
        // still under construction, and reading stops with ParcelerRuntimeException.
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (StatusMessage)identitycollection.get(identity);
        } else
        {
            int reservedKey = identitycollection.reserve();
            StatusMessage statusmessage = new StatusMessage();
            identitycollection.put(reservedKey, statusmessage);
            statusmessage.code = parcel.readString();
            statusmessage.message = parcel.readString();
            // Mapping the parcel's identity to the finished object lets later references to it
            // resolve to this same instance.
            identitycollection.put(identity, statusmessage);
            return statusmessage;
        }
    }

    public static final android.os.Parcelable.Creator<StatusMessage$$Parcelable> CREATOR = new android.os.Parcelable.Creator<StatusMessage$$Parcelable>() {

        public StatusMessage$$Parcelable createFromParcel(Parcel parcel)
        {
            return new StatusMessage$$Parcelable(StatusMessage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StatusMessage$$Parcelable[] newArray(int i)
        {
            return new StatusMessage$$Parcelable[i];
        }

    }
;

}
