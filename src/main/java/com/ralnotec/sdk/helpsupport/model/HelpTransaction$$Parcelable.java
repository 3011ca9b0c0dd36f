/*
 * Lets Parceler move a HelpTransaction through an Android Parcel. write first looks the object up
 * in an identity map: an object already written in this pass is stored as just its id, otherwise a
 * new id is written, followed by the six string fields in a fixed order. read mirrors that order
 * and returns the earlier object when an id repeats. It also reserves an id while building, so a
 * reference back to an unfinished object throws.
 */
package com.ralnotec.sdk.helpsupport.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HelpTransaction$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.helpsupport.model.HelpTransaction> {

  private com.ralnotec.sdk.helpsupport.model.HelpTransaction helpTransaction;

  /**
   * Each unparcel starts with an empty identity map, so ids are shared only within one read.
   */
  public static final Parcelable.Creator<com.ralnotec.sdk.helpsupport.model.HelpTransaction$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.helpsupport.model.HelpTransaction$$Parcelable>() {
    @Override
    public com.ralnotec.sdk.helpsupport.model.HelpTransaction$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.helpsupport.model.HelpTransaction$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ralnotec.sdk.helpsupport.model.HelpTransaction$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.helpsupport.model.HelpTransaction$$Parcelable[size];
    }
  };

  public HelpTransaction$$Parcelable(com.ralnotec.sdk.helpsupport.model.HelpTransaction transaction) {
    helpTransaction = transaction;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(helpTransaction, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.helpsupport.model.HelpTransaction transaction, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(transaction);
    // A key of -1 means this object has not yet been written in this pass.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(transaction));
      // This order must match read exactly, since a parcel carries no field names.
      parcel.writeString(transaction.date);
      parcel.writeString(transaction.amount);
      parcel.writeString(transaction.orderId);
      parcel.writeString(transaction.tittle);
      parcel.writeString(transaction.logoUrl);
      parcel.writeString(transaction.status);
    }
  }

  public static com.ralnotec.sdk.helpsupport.model.HelpTransaction read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.helpsupport.model.HelpTransaction) identityMap.get(identity);
    }
    // The object is registered under a reserved id before its fields are read, and under the
    // stream id afterwards, so later references to that id resolve to this same instance.
    int realIdentity = identityMap.reserve();
    com.ralnotec.sdk.helpsupport.model.HelpTransaction transaction = new com.ralnotec.sdk.helpsupport.model.HelpTransaction();
    identityMap.put(realIdentity, transaction);
    transaction.date = parcel.readString();
    transaction.amount = parcel.readString();
    transaction.orderId = parcel.readString();
    transaction.tittle = parcel.readString();
    transaction.logoUrl = parcel.readString();
    transaction.status = parcel.readString();
    identityMap.put(identity, transaction);
    return transaction;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.helpsupport.model.HelpTransaction getParcel() {
    return helpTransaction;
  }

}
