/*
 * Flattens a StateMessage into an Android Parcel and rebuilds it, wrapping the instance so it can
 * travel wherever a Parcelable is accepted. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read. Other wrappers can call write and
 * read directly with a collection they share. The layout is an identity int followed by icon and
 * then state, and read must consume fields in exactly the order write emits them.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StateMessage$$Parcelable
    implements Parcelable, ParcelWrapper<StateMessage>
{

    /**
     * The wrapped instance, returned as-is by getParcel.
     */
    private StateMessage stateMessage$$0;

    public StateMessage$$Parcelable(StateMessage stateMessage)
    {
        stateMessage$$0 = stateMessage;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(stateMessage$$0, parcel, i, new IdentityCollection());
    }

    public static void write(StateMessage statemessage, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // A key other than -1 means this instance was already written with the same collection.
        // Only its key goes out, and the reader returns the object it built earlier.
        int key = identitycollection.getKey(statemessage);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            // put assigns the new identity, which is written before the fields so the reader can
            // spot repeats.
            parcel.writeInt(identitycollection.put(statemessage));
            parcel.writeInt(statemessage.icon);
            parcel.writeString(statemessage.state);
            return;
        }
    }

    public StateMessage getParcel()
    {
        return stateMessage$$0;
    }

    public static StateMessage read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (StateMessage)identitycollection.get(identity);
        } else
        {
            // The empty instance is registered under a reserved key before its fields are read, so
            // nested reads sharing the collection can see it. It is stored again under the
            // parcel's identity once filled.
            int reservedKey = identitycollection.reserve();
            StateMessage statemessage = new StateMessage();
            identitycollection.put(reservedKey, statemessage);
            statemessage.icon = parcel.readInt();
            statemessage.state = parcel.readString();
            identitycollection.put(identity, statemessage);
            return statemessage;
        }
    }

    public static final android.os.Parcelable.Creator<StateMessage$$Parcelable> CREATOR = new android.os.Parcelable.Creator<StateMessage$$Parcelable>() {

        public StateMessage$$Parcelable createFromParcel(Parcel parcel)
        {
            // A fresh collection here means shared references are kept only within one parcel
            // payload.
            return new StateMessage$$Parcelable(StateMessage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StateMessage$$Parcelable[] newArray(int i)
        {
            return new StateMessage$$Parcelable[i];
        }

    }
;

}
