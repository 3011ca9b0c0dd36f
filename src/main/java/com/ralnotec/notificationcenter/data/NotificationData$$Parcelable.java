/*
 * Wraps a NotificationData so it can be written to and rebuilt from an Android Parcel, field by
 * field in one fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * static write and read methods pass that collection down into the nested collapse,
 * notification-center and expanded wrappers, so an object already seen in the same parcel is
 * stored only as its integer key. read must consume values in exactly the order write emits them.
 * Changing one side without the other shifts every later field.
 */
package com.ralnotec.notificationcenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationData$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.notificationcenter.data.NotificationData>
{

    /**
     * The wrapped instance, set once in the constructor and handed back by getParcel.
     */
    private com.ralnotec.notificationcenter.data.NotificationData notificationData$$0;

    public NotificationData$$Parcelable(com.ralnotec.notificationcenter.data.NotificationData notificationData$$2) {
        notificationData$$0 = notificationData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new identity map per top-level write makes keys start afresh for each parcel, so keys
        // from earlier parcels never leak in.
        write(notificationData$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.notificationcenter.data.NotificationData notificationData$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 when this object has not yet been written into the current parcel.
        int identity$$0 = identityMap$$0 .getKey(notificationData$$1);
        if (identity$$0  != -1) {
            // Already written, so only its key goes out, and read resolves it back to the same
            // instance. This keeps shared references shared and stops reference cycles from
            // recursing forever.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The newly assigned key is written before the fields so read can register the
            // instance before it descends into nested objects.
            parcel$$1 .writeInt(identityMap$$0 .put(notificationData$$1));
            com.ralnotec.notificationcenter.data.collapse.CollapseNotificationData$$Parcelable.write(notificationData$$1 .collapseNotificationData, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeInt(notificationData$$1 .analyticExtra);
            parcel$$1 .writeString(notificationData$$1 .campaignId);
            parcel$$1 .writeBundle(notificationData$$1 .segmentBundle);
            com.ralnotec.notificationcenter.data.NotificationCenterData$$Parcelable.write(notificationData$$1 .notificationCenterData, parcel$$1, flags$$0, identityMap$$0);
            // Booleans travel as ints 1 or 0; on read only 1 maps back to true.
            parcel$$1 .writeInt(notificationData$$1 .isDefaultSound ? 1 : 0);
            parcel$$1 .writeInt(notificationData$$1 .channelPriority);
            parcel$$1 .writeString(notificationData$$1 .notificationType);
            parcel$$1 .writeInt(notificationData$$1 .isSticky ? 1 : 0);
            // writeParcelable records the Intent's class along with its contents, which is why
            // read needs a class loader.
            parcel$$1 .writeParcelable(notificationData$$1 .intent, flags$$0);
            parcel$$1 .writeInt(notificationData$$1 .stickyType);
            parcel$$1 .writeInt(notificationData$$1 .actionType);
            com.ralnotec.notificationcenter.data.expanded.ExpandedNotificationData$$Parcelable.write(notificationData$$1 .expandedNotificationData, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeLong(notificationData$$1 .expiryTime);
            parcel$$1 .writeInt(notificationData$$1 .notificationId);
            parcel$$1 .writeString(notificationData$$1 .channelName);
            parcel$$1 .writeLong(notificationData$$1 .time);
            parcel$$1 .writeInt(notificationData$$1 .isSilent ? 1 : 0);
            parcel$$1 .writeString(notificationData$$1 .uniqueId);
            parcel$$1 .writeString(notificationData$$1 .channelId);
        }
    }

    @Override
    public com.ralnotec.notificationcenter.data.NotificationData getParcel() {
        return notificationData$$0;
    }

    public static com.ralnotec.notificationcenter.data.NotificationData read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A known key that is still only reserved points at an instance whose rebuild has not
        // finished. That back-reference cannot be resolved, so reading stops with an exception.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.notificationcenter.data.NotificationData) identityMap$$1 .get(identity$$1));
        }
        // The key is reserved and the empty instance stored under it before any nested reads. A
        // nested object that refers back to this one then gets this instance instead of looping.
        int key$$1 = identityMap$$1 .reserve();
        com.ralnotec.notificationcenter.data.NotificationData notificationData$$4 = new com.ralnotec.notificationcenter.data.NotificationData();
        identityMap$$1 .put(key$$1, notificationData$$4);
        notificationData$$4 .collapseNotificationData = com.ralnotec.notificationcenter.data.collapse.CollapseNotificationData$$Parcelable.read(parcel$$2, identityMap$$1);
        notificationData$$4 .analyticExtra = parcel$$2 .readInt();
        notificationData$$4 .campaignId = parcel$$2 .readString();
        // Reading the Bundle with this class's loader lets custom Parcelable values inside it be
        // instantiated.
        notificationData$$4 .segmentBundle = parcel$$2 .readBundle(com.ralnotec.notificationcenter.data.NotificationData$$Parcelable.class.getClassLoader());
        notificationData$$4 .notificationCenterData = com.ralnotec.notificationcenter.data.NotificationCenterData$$Parcelable.read(parcel$$2, identityMap$$1);
        notificationData$$4 .isDefaultSound = (parcel$$2 .readInt() == 1);
        notificationData$$4 .channelPriority = parcel$$2 .readInt();
        notificationData$$4 .notificationType = parcel$$2 .readString();
        notificationData$$4 .isSticky = (parcel$$2 .readInt() == 1);
        notificationData$$4 .intent = ((android.content.Intent) parcel$$2 .readParcelable(com.ralnotec.notificationcenter.data.NotificationData$$Parcelable.class.getClassLoader()));
        notificationData$$4 .stickyType = parcel$$2 .readInt();
        notificationData$$4 .actionType = parcel$$2 .readInt();
        notificationData$$4 .expandedNotificationData = com.ralnotec.notificationcenter.data.expanded.ExpandedNotificationData$$Parcelable.read(parcel$$2, identityMap$$1);
        notificationData$$4 .expiryTime = parcel$$2 .readLong();
        notificationData$$4 .notificationId = parcel$$2 .readInt();
        notificationData$$4 .channelName = parcel$$2 .readString();
        notificationData$$4 .time = parcel$$2 .readLong();
        notificationData$$4 .isSilent = (parcel$$2 .readInt() == 1);
        notificationData$$4 .uniqueId = parcel$$2 .readString();
        notificationData$$4 .channelId = parcel$$2 .readString();
        // Registers the finished instance under the key read from the stream, which later
        // references in the same parcel will carry.
        identityMap$$1 .put(identity$$1, notificationData$$4);
        return notificationData$$4;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return  0;
    }

    /**
     * Android rebuilds the wrapper through this field. createFromParcel reads with a fresh
     * identity map, matching the fresh map used by writeToParcel.
     */
    public final static Parcelable.Creator<NotificationData$$Parcelable> CREATOR = new Parcelable.Creator<NotificationData$$Parcelable>() {


        @Override
        public com.ralnotec.notificationcenter.data.NotificationData$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.ralnotec.notificationcenter.data.NotificationData$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.notificationcenter.data.NotificationData$$Parcelable[] newArray(int size) {
            return new com.ralnotec.notificationcenter.data.NotificationData$$Parcelable[size] ;
        }
    }
    ;

}
