/*
 * Carries a RefundStatusResponse through an Android Parcel as two nested RefundObject values,
 * value first and then key. Both nested writes and reads go through
 * RefundStatusResponse$RefundObject$$Parcelable with the same IdentityCollection as the outer
 * object. Because of that, one RefundObject used by both fields is written once and read back as a
 * single shared instance. The outer identity int always comes first, so a repeated
 * RefundStatusResponse becomes a back-reference.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefundStatusResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.RefundStatusResponse>
{

  /**
   * The wrapped instance, returned unchanged by getParcel.
   */
  private com.ralnotec.sdk.model.RefundStatusResponse refundStatusResponse$$0;

  public RefundStatusResponse$$Parcelable(com.ralnotec.sdk.model.RefundStatusResponse refundStatusResponse$$02) {
    refundStatusResponse$$0 = refundStatusResponse$$02;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(refundStatusResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.RefundStatusResponse refundStatusResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // An instance already written through this collection is written as its key alone.
    int identity = identityCollection.getKey(refundStatusResponse);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(refundStatusResponse));
      // value is written before key; if both fields hold the same RefundObject, the second call
      // writes only its key, and read then sets both fields to one object.
      RefundStatusResponse$RefundObject$$Parcelable.write(refundStatusResponse.value, parcel, flags, identityCollection);
      RefundStatusResponse$RefundObject$$Parcelable.write(refundStatusResponse.key, parcel, flags, identityCollection);
    }
  }


  public static final Creator<RefundStatusResponse$$Parcelable> CREATOR = new Creator<RefundStatusResponse$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public RefundStatusResponse$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh collection per parcel means back-references only resolve within this one stream.
      return new RefundStatusResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RefundStatusResponse$$Parcelable[] newArray(int size) {
      return new RefundStatusResponse$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.RefundStatusResponse read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key returns the earlier object; a key still reserved means a loop in construction
    // and throws.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.RefundStatusResponse) identityCollection.get(identity);
    }

    // The outer object is registered before its nested objects are read, so they can refer back to
    // it.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.RefundStatusResponse refundStatusResponse = new com.ralnotec.sdk.model.RefundStatusResponse();
    identityCollection.put(key, refundStatusResponse);
    // value must be read before key to mirror write; swapping the two lines on one side exchanges
    // the fields without any error.
    refundStatusResponse.value = RefundStatusResponse$RefundObject$$Parcelable.read(parcel, identityCollection);
    refundStatusResponse.key = RefundStatusResponse$RefundObject$$Parcelable.read(parcel, identityCollection);

    // Registers the finished object under the identity read at the start.
    identityCollection.put(identity, refundStatusResponse);
    return refundStatusResponse;
  }

  public com.ralnotec.sdk.model.RefundStatusResponse getParcel() {
    return refundStatusResponse$$0;
  }
}
