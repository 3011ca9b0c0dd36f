/*
 * Moves a NotificationCenterData through an Android Parcel using Parceler's identity scheme. Each
 * instance gets an int key that is written first, so a second reference to the same object within
 * one write is sent as the key alone. read rebuilds the object by passing values straight into the
 * constructor in the order it reads them, so write and read must list the fields in the same
 * order.
 */
package com.ralnotec.notificationcenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a NotificationCenterData for a Parcel: its eight fields in constructor order.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NotificationCenterData$$Parcelable implements Parcelable, ParcelWrapper<NotificationCenterData> {

    private final NotificationCenterData notificationCenterData$$0;

    public NotificationCenterData$$Parcelable(NotificationCenterData data) {
        notificationCenterData$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(notificationCenterData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(NotificationCenterData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet seen in this identityMap.
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key; the fields follow only on this
            // first sighting.
            parcel.writeInt(identityMap.put(data));
            parcel.writeString(data.title);
            parcel.writeString(data.subTitle);
            parcel.writeString(data.caption);
            parcel.writeLong(data.expiryTime);
            parcel.writeString(data.deeplink);
            parcel.writeString(data.campaignId);
            parcel.writeString(data.imageUrl);
            parcel.writeString(data.couponCode);
        }
    }

    public static NotificationCenterData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means that instance is still being built, so a reference back to it
            // cannot be resolved and reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // Reserving a slot before reading the fields marks this instance as in progress for the
        // loop check above.
        int reservation = identityMap.reserve();
        // Java evaluates arguments left to right, so the reads run in write's order: title,
        // subTitle, caption, expiryTime, deeplink, campaignId, imageUrl, couponCode.
        NotificationCenterData data = new NotificationCenterData(parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString());
        // The object is stored under both the reserved slot and the key read from the parcel, so
        // later references by either key resolve to it.
        identityMap.put(reservation, data);
        identityMap.put(identity, data);
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NotificationCenterData getParcel() {
        return notificationCenterData$$0;
    }

    public static final Creator<NotificationCenterData$$Parcelable> CREATOR = new Creator<NotificationCenterData$$Parcelable>() {
        @Override
        public NotificationCenterData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a fresh IdentityCollection, so keys never carry over
            // between parcels.
            return new NotificationCenterData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NotificationCenterData$$Parcelable[] newArray(int size) {
            return new NotificationCenterData$$Parcelable[size];
        }
    };
}
