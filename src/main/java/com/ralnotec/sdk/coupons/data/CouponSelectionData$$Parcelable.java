/*
 * Lets a CouponSelectionData travel in a Parcel: its nested CouponItemData, then pos, then
 * isCopyCode. The nested item goes through CouponItemData$$Parcelable with the same
 * IdentityCollection, so an item also referenced elsewhere in the parcel is stored once and comes
 * back as one shared instance. Reading builds the object through its constructor.
 */
package com.ralnotec.sdk.coupons.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponSelectionData$$Parcelable
  implements Parcelable, ParcelWrapper<CouponSelectionData>
{

  private CouponSelectionData couponSelectionData;

  public CouponSelectionData$$Parcelable(CouponSelectionData data) {
    couponSelectionData = data;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(couponSelectionData, parcel, flags, new IdentityCollection());
  }

  /**
   * The nested item is written before pos and isCopyCode; read depends on that order.
   */
  public static void write(CouponSelectionData data, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(data));
      CouponItemData$$Parcelable.write(data.couponItemData, parcel, flags, identityCollection);
      parcel.writeInt(data.pos);
      // Stored as 1 or 0 and read back as true only for 1.
      parcel.writeInt(data.isCopyCode?1:0);
    }
  }

  public CouponSelectionData getParcel() {
    return couponSelectionData;
  }

  /**
   * Each unparcel gets a new IdentityCollection, so identities from different parcels never mix.
   */
  public static final Parcelable.Creator<CouponSelectionData$$Parcelable> CREATOR = new Parcelable.Creator<CouponSelectionData$$Parcelable>() {
        public CouponSelectionData$$Parcelable createFromParcel(Parcel parcel) {
          return new CouponSelectionData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CouponSelectionData$$Parcelable[] newArray(int size) {
          return new CouponSelectionData$$Parcelable[size];
        }
      };

  /**
   * Java evaluates constructor arguments left to right, so the nested item, pos and isCopyCode are
   * read in the order write stored them. The object is registered only after construction;
   * meanwhile its slot stays reserved, and a nested reference back to it would throw the loop
   * exception.
   */
  public static CouponSelectionData read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((CouponSelectionData) identityCollection.get(identity));
    }

    int reservedIdentity = identityCollection.reserve();
    CouponSelectionData data;
    data = new CouponSelectionData(
      CouponItemData$$Parcelable.read(parcel, identityCollection),
      parcel.readInt(),
      parcel.readInt()==1
    );
    identityCollection.put(reservedIdentity, data);
    identityCollection.put(identity, data);
    return data;
  }

}
