/*
 * Moves a RefundStateInfo, one int and two strings, through an Android Parcel. The static write
 * emits an identity int and then icon, refundAmountState and refundAmunt. The static read restores
 * them in that order into a new instance. A shared IdentityCollection turns a repeated instance
 * into a back-reference.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefundStateInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.RefundStateInfo>
{

  /**
   * The wrapped instance that getParcel returns.
   */
  private com.ralnotec.sdk.model.RefundStateInfo refundStateInfo$$0;

  public RefundStateInfo$$Parcelable(com.ralnotec.sdk.model.RefundStateInfo refundStateInfo$$02) {
    refundStateInfo$$0 = refundStateInfo$$02;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(refundStateInfo$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.RefundStateInfo refundStateInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the instance is new to this collection and is written in full; otherwise only its
    // key is written.
    int identity = identityCollection.getKey(refundStateInfo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(refundStateInfo));
      // icon is a primitive int, so it is written with no null marker, and read takes it back with
      // a single readInt.
      parcel.writeInt(refundStateInfo.icon);
      parcel.writeString(refundStateInfo.refundAmountState);
      parcel.writeString(refundStateInfo.refundAmunt);
    }
  }


  public static final Creator<RefundStateInfo$$Parcelable> CREATOR = new Creator<RefundStateInfo$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public RefundStateInfo$$Parcelable createFromParcel(Parcel parcel) {
      // Each parcel gets its own collection, so identity keys never carry over.
      return new RefundStateInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RefundStateInfo$$Parcelable[] newArray(int size) {
      return new RefundStateInfo$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.RefundStateInfo read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key returns the object already built; a merely reserved key means a construction
    // loop and throws.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.RefundStateInfo) identityCollection.get(identity);
    }

    // The slot is filled before the fields are read, so a back-reference to this object can
    // resolve.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.RefundStateInfo refundStateInfo = new com.ralnotec.sdk.model.RefundStateInfo();
    identityCollection.put(key, refundStateInfo);
    refundStateInfo.icon = parcel.readInt();
    refundStateInfo.refundAmountState = parcel.readString();
    refundStateInfo.refundAmunt = parcel.readString();

    // Registers the object under the parcel's identity for later back-references.
    identityCollection.put(identity, refundStateInfo);
    return refundStateInfo;
  }

  public com.ralnotec.sdk.model.RefundStateInfo getParcel() {
    return refundStateInfo$$0;
  }
}
