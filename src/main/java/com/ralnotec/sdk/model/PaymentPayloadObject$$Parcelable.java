/*
 * Carries a PaymentPayloadObject, whose only field is a string-to-string paymentsInfo map, through
 * an Android Parcel. write emits an identity int, then a count and the key/value pairs. read
 * rebuilds a new instance from them in the same order. The IdentityCollection made by
 * writeToParcel or CREATOR is shared with any nested calls, so the same instance seen twice in one
 * parcel is written once and read back as one object.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentPayloadObject$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.PaymentPayloadObject>
{

  /**
   * The wrapped instance, handed out again by getParcel.
   */
  private com.ralnotec.sdk.model.PaymentPayloadObject paymentPayloadObject$$0;

  public PaymentPayloadObject$$Parcelable(com.ralnotec.sdk.model.PaymentPayloadObject paymentPayloadObject$$02) {
    paymentPayloadObject$$0 = paymentPayloadObject$$02;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(paymentPayloadObject$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.PaymentPayloadObject paymentPayloadObject, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // An instance already written through this collection gets only its key, so it is not
    // duplicated in the parcel.
    int identity = identityCollection.getKey(paymentPayloadObject);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put gives the new instance its key, which read uses to tell a full object from a
      // back-reference.
      parcel.writeInt(identityCollection.put(paymentPayloadObject));
      // -1 stands for a null map; an empty map writes 0 instead and reads back as an empty map,
      // not null.
      if (paymentPayloadObject.paymentsInfo == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(paymentPayloadObject.paymentsInfo.size());
        // Entries go out as key then value, in the map's iteration order.
        for (java.util.Map.Entry<java.lang.String, java.lang.String> stringStringEntry : paymentPayloadObject.paymentsInfo.entrySet()) {
          parcel.writeString(stringStringEntry.getKey());
          parcel.writeString(stringStringEntry.getValue());
        }
      }
    }
  }


  public static final Creator<PaymentPayloadObject$$Parcelable> CREATOR = new Creator<PaymentPayloadObject$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public PaymentPayloadObject$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per parcel keeps identity keys local to this stream.
      return new PaymentPayloadObject$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public PaymentPayloadObject$$Parcelable[] newArray(int size) {
      return new PaymentPayloadObject$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.PaymentPayloadObject read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key seen before returns the earlier object; a key that is only reserved signals an
    // instance loop and aborts the read.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.PaymentPayloadObject) identityCollection.get(identity);
    }

    // The instance is registered before its map is read, so any reference back to it can resolve.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.PaymentPayloadObject paymentPayloadObject = new com.ralnotec.sdk.model.PaymentPayloadObject();
    identityCollection.put(key, paymentPayloadObject);

    int paymentsInfoSize = parcel.readInt();
    java.util.Map<java.lang.String, java.lang.String> map = null;
    // A negative count leaves the map null; a count of 3 reads three key/value pairs into a
    // HashMap sized by initialHashMapCapacity.
    if (paymentsInfoSize >= 0) {
      map = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(paymentsInfoSize));
      for(int i = 0; i < paymentsInfoSize; i++) {
        java.lang.String string = parcel.readString();
        java.lang.String string1 = parcel.readString();
        map.put(string, string1);
      }
    }
    paymentPayloadObject.paymentsInfo = map;

    // Registers the object under the identity read at the start.
    identityCollection.put(identity, paymentPayloadObject);
    return paymentPayloadObject;
  }

  public com.ralnotec.sdk.model.PaymentPayloadObject getParcel() {
    return paymentPayloadObject$$0;
  }
}
