/*
 * Passes an ExpandedNotificationData through a Parcel, keyed by Parceler's IdentityCollection so
 * that a repeated reference within one write is sent as its key alone. The body is written in one
 * piece with Java serialization, which the class and its nested icon, image and button types
 * support by implementing Serializable.
 */
package com.ralnotec.notificationcenter.data.expanded;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Wraps a ExpandedNotificationData for a Parcel; the data is written as one Serializable after its identity key.
 */
public class ExpandedNotificationData$$Parcelable implements Parcelable, ParcelWrapper<ExpandedNotificationData> {

    private final ExpandedNotificationData data$$0;

    public ExpandedNotificationData$$Parcelable(ExpandedNotificationData data) {
        data$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(data$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ExpandedNotificationData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this object has not yet been written in this pass.
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(data));
            // Every field, the image, icons and buttons included, must stay Serializable or this
            // call fails.
            parcel.writeSerializable(data);
        }
    }

    public static ExpandedNotificationData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // No reservation is needed, because readSerializable builds the whole object at once and
        // no half-built instance can be referenced.
        if (identityMap.containsKey(identity)) {
            return identityMap.get(identity);
        }
        // The cast holds because write stores only an ExpandedNotificationData under this wrapper.
        ExpandedNotificationData data = (ExpandedNotificationData) parcel.readSerializable();
        identityMap.put(identity, data);
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ExpandedNotificationData getParcel() {
        return data$$0;
    }

    public static final Creator<ExpandedNotificationData$$Parcelable> CREATOR = new Creator<ExpandedNotificationData$$Parcelable>() {
        @Override
        public ExpandedNotificationData$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read keeps keys from leaking between
            // parcels.
            return new ExpandedNotificationData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ExpandedNotificationData$$Parcelable[] newArray(int size) {
            return new ExpandedNotificationData$$Parcelable[size];
        }
    };
}
