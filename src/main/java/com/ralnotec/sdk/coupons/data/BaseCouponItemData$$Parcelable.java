/*
 * Lets a BaseCouponItemData travel inside an Android Parcel by writing and reading its single
 * field, itemType. write and read share an IdentityCollection, so an object already handled in the
 * same parcel is stored again as just its identity int, and read returns that same instance.
 * CREATOR starts a fresh collection for each unparcel, so sharing applies only within one parcel.
 */
package com.ralnotec.sdk.coupons.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseCouponItemData$$Parcelable
  implements Parcelable, ParcelWrapper<BaseCouponItemData>
{

  private BaseCouponItemData baseCouponItemData;

  public BaseCouponItemData$$Parcelable(BaseCouponItemData data) {
    baseCouponItemData = data;
  }

  /**
   * 0 because the parcel holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(baseCouponItemData, parcel, flags, new IdentityCollection());
  }

  /**
   * Record layout: identity int, then itemType only the first time. Example: the same object
   * written twice with one collection gives key k, itemType, then just k.
   */
  public static void write(BaseCouponItemData data, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(data));
      parcel.writeInt(data.itemType);
    }
  }

  public BaseCouponItemData getParcel() {
    return baseCouponItemData;
  }

  /**
   * Each createFromParcel starts its own IdentityCollection, matching the fresh collection in
   * writeToParcel.
   */
  public static final Parcelable.Creator<BaseCouponItemData$$Parcelable> CREATOR = new Parcelable.Creator<BaseCouponItemData$$Parcelable>() {
        public BaseCouponItemData$$Parcelable createFromParcel(Parcel parcel) {
          return new BaseCouponItemData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public BaseCouponItemData$$Parcelable[] newArray(int size) {
          return new BaseCouponItemData$$Parcelable[size];
        }
      };

  /**
   * An identity seen before returns the stored instance, unless its slot is still reserved, which
   * means a loop and throws. Otherwise a slot is reserved, the object built and registered, and
   * itemType read in the order write used.
   */
  public static BaseCouponItemData read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((BaseCouponItemData) identityCollection.get(identity));
    }

    int reservedIdentity = identityCollection.reserve();
    BaseCouponItemData data;
    data = new BaseCouponItemData();
    identityCollection.put(reservedIdentity, data);
    data.itemType = parcel.readInt();
    identityCollection.put(identity, data);
    return data;
  }

}
