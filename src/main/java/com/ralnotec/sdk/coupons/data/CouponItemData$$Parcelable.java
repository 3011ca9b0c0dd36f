/*
 * Lets a CouponItemData travel in a Parcel by writing eleven fields in a fixed order and reading
 * them back in the same order. An IdentityCollection passed through write and read makes each
 * object appear once per parcel: later references store only its identity int and unparcel to the
 * same instance. The static write and read are also called by CouponSelectionData$$Parcelable for
 * its nested item.
 */
package com.ralnotec.sdk.coupons.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponItemData$$Parcelable
  implements Parcelable, ParcelWrapper<CouponItemData>
{

  private CouponItemData couponItemData;

  public CouponItemData$$Parcelable(CouponItemData data) {
    couponItemData = data;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Starts a new IdentityCollection, so sharing covers only objects reached from this one write.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    write(couponItemData, parcel, flags, new IdentityCollection());
  }

  /**
   * Fields after the identity must stay in the exact order read uses; reordering one side shifts
   * every later value. isSelected goes out as 1 or 0 because Parcel has no boolean writer here.
   */
  public static void write(CouponItemData data, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(data));
      parcel.writeString(data.termsNCond);
      parcel.writeString(data.couponType);
      parcel.writeString(data.name);
      parcel.writeInt(data.isSelected?1:0);
      parcel.writeString(data.description);
      parcel.writeString(data.bountyText);
      parcel.writeString(data.conditions);
      parcel.writeString(data.couponCode);
      parcel.writeInt(data.maxCount);
      parcel.writeInt(data.usedCount);
      parcel.writeInt(data.itemType);
    }
  }

  public CouponItemData getParcel() {
    return couponItemData;
  }

  /**
   * A fresh IdentityCollection per unparcel matches the fresh one used in writeToParcel.
   */
  public static final Parcelable.Creator<CouponItemData$$Parcelable> CREATOR = new Parcelable.Creator<CouponItemData$$Parcelable>() {
        public CouponItemData$$Parcelable createFromParcel(Parcel parcel) {
          return new CouponItemData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CouponItemData$$Parcelable[] newArray(int size) {
          return new CouponItemData$$Parcelable[size];
        }
      };

  /**
   * A known identity returns the stored instance or throws if its slot is only reserved. New
   * objects are registered under a reserved slot before their fields are read and under the parcel
   * identity afterwards.
   */
  public static CouponItemData read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((CouponItemData) identityCollection.get(identity));
    }

    int reservedIdentity = identityCollection.reserve();
    CouponItemData data;
    data = new CouponItemData();
    identityCollection.put(reservedIdentity, data);
    data.termsNCond = parcel.readString();
    data.couponType = parcel.readString();
    data.name = parcel.readString();
    // Only 1 reads as true, matching the 1 or 0 written for isSelected.
    data.isSelected = parcel.readInt()==1;
    data.description = parcel.readString();
    data.bountyText = parcel.readString();
    data.conditions = parcel.readString();
    data.couponCode = parcel.readString();
    data.maxCount = parcel.readInt();
    data.usedCount = parcel.readInt();
    data.itemType = parcel.readInt();
    identityCollection.put(identity, data);
    return data;
  }

}
