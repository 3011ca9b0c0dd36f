/*
 * Passes a CollapseNotificationData through a Parcel, keyed by Parceler's IdentityCollection so
 * that a repeated reference within one write is sent once. The body goes through Java
 * serialization instead of field by field, which works because the class and its nested icon and
 * button types implement Serializable.
 */
package com.ralnotec.notificationcenter.data.collapse;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Wraps a CollapseNotificationData for a Parcel; the data is written as one Serializable after its identity key.
 */
public class CollapseNotificationData$$Parcelable implements Parcelable, ParcelWrapper<CollapseNotificationData> {

    private final CollapseNotificationData data$$0;

    public CollapseNotificationData$$Parcelable(CollapseNotificationData data) {
        data$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(data$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(CollapseNotificationData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this object has not yet been written in this pass.
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(data));
            // Every field, the icon and button arrays included, must stay Serializable or this
            // call fails.
            parcel.writeSerializable(data);
        }
    }

    public static CollapseNotificationData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // No reservation is needed: readSerializable builds the whole object in one step, so no
        // half-built instance can be referenced.
        if (identityMap.containsKey(identity)) {
            return identityMap.get(identity);
        }
        // The cast holds because write stores only a CollapseNotificationData under this wrapper.
        CollapseNotificationData data = (CollapseNotificationData) parcel.readSerializable();
        identityMap.put(identity, data);
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CollapseNotificationData getParcel() {
        return data$$0;
    }

    public static final Creator<CollapseNotificationData$$Parcelable> CREATOR = new Creator<CollapseNotificationData$$Parcelable>() {
        @Override
        public CollapseNotificationData$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read keeps keys from leaking between
            // parcels.
            return new CollapseNotificationData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CollapseNotificationData$$Parcelable[] newArray(int size) {
            return new CollapseNotificationData$$Parcelable[size];
        }
    };
}
