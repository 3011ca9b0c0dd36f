/*
 * Carries a PaymentOrderResponse through an Android Parcel: five string fields plus a
 * string-to-string payLoad map. The static write emits an identity int and then the fields in a
 * fixed order. The static read takes them back in that same order into a new instance. One
 * IdentityCollection per parcel lets an instance that appears twice be written once and read back
 * as a single shared object.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentOrderResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.PaymentOrderResponse>
{

  /**
   * The wrapped instance, returned unchanged by getParcel.
   */
  private com.ralnotec.sdk.model.PaymentOrderResponse paymentOrderResponse$$0;

  public PaymentOrderResponse$$Parcelable(com.ralnotec.sdk.model.PaymentOrderResponse paymentOrderResponse$$02) {
    paymentOrderResponse$$0 = paymentOrderResponse$$02;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(paymentOrderResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.PaymentOrderResponse paymentOrderResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the instance is new to this collection; any other key is written alone as a
    // back-reference.
    int identity = identityCollection.getKey(paymentOrderResponse);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key assigned here precedes the fields, and read uses it to register the rebuilt
      // object.
      parcel.writeInt(identityCollection.put(paymentOrderResponse));
      parcel.writeString(paymentOrderResponse.amount);
      parcel.writeString(paymentOrderResponse.code);
      parcel.writeString(paymentOrderResponse.orderUid);
      // A null map writes -1 and reads back as null, while an empty map writes 0 and reads back
      // empty; a map with two entries writes 2 followed by key, value, key, value in the map's own
      // iteration order.
      if (paymentOrderResponse.payLoad == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(paymentOrderResponse.payLoad.size());
        // Each entry is two strings, key first, and read pairs them in the same order.
        for (java.util.Map.Entry<java.lang.String, java.lang.String> stringStringEntry : paymentOrderResponse.payLoad.entrySet()) {
          parcel.writeString(stringStringEntry.getKey());
          parcel.writeString(stringStringEntry.getValue());
        }
      }
      // These two strings follow the map, so read must finish every map pair before taking them.
      parcel.writeString(paymentOrderResponse.message);
      parcel.writeString(paymentOrderResponse.currencyCode);
    }
  }


  public static final Creator<PaymentOrderResponse$$Parcelable> CREATOR = new Creator<PaymentOrderResponse$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public PaymentOrderResponse$$Parcelable createFromParcel(Parcel parcel) {
      // Each parcel gets a new collection, so keys never carry over between parcels.
      return new PaymentOrderResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public PaymentOrderResponse$$Parcelable[] newArray(int size) {
      return new PaymentOrderResponse$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.PaymentOrderResponse read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key returns the object already rebuilt; a key still only reserved means a loop in
    // construction, and reading throws.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.PaymentOrderResponse) identityCollection.get(identity);
    }

    // Reserving and filling the slot before reading fields lets back-references to this instance
    // resolve during the read.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.PaymentOrderResponse paymentOrderResponse = new com.ralnotec.sdk.model.PaymentOrderResponse();
    identityCollection.put(key, paymentOrderResponse);
    paymentOrderResponse.amount = parcel.readString();
    paymentOrderResponse.code = parcel.readString();
    paymentOrderResponse.orderUid = parcel.readString();

    int payLoadSize = parcel.readInt();
    java.util.Map<java.lang.String, java.lang.String> map = null;
    if (payLoadSize >= 0) {
      // initialHashMapCapacity sizes the map from the count; the result is always a HashMap, so
      // entry order from the writer is not kept.
      map = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(payLoadSize));
      for(int i = 0; i < payLoadSize; i++) {
        java.lang.String string = parcel.readString();
        java.lang.String string1 = parcel.readString();
        map.put(string, string1);
      }
    }
    paymentOrderResponse.payLoad = map;

    paymentOrderResponse.message = parcel.readString();
    paymentOrderResponse.currencyCode = parcel.readString();

    // Registers the finished object under the identity read from the parcel.
    identityCollection.put(identity, paymentOrderResponse);
    return paymentOrderResponse;
  }

  public com.ralnotec.sdk.model.PaymentOrderResponse getParcel() {
    return paymentOrderResponse$$0;
  }
}
