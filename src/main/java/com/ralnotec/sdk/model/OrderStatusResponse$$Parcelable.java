/*
 * Wraps an OrderStatusResponse so Android can carry it in a Parcel. Its scalar fields, its
 * StateMessage list and its RefundStateInfo are flattened in one fixed order. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand it to the static write and read. Those
 * methods pass the collection on to the StateMessage and RefundStateInfo wrappers, so an instance
 * met twice in one parcel is written once and read back as one shared object. read must take
 * values in exactly the order write emits them; changing a field on one side only misaligns every
 * value after it.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderStatusResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.OrderStatusResponse>
{

  /**
   * The wrapped instance, as given to the constructor or as rebuilt by CREATOR; getParcel returns
   * this same reference.
   */
  private com.ralnotec.sdk.model.OrderStatusResponse orderStatusResponse$$0;

  public OrderStatusResponse$$Parcelable(com.ralnotec.sdk.model.OrderStatusResponse orderStatusResponse$$02) {
    orderStatusResponse$$0 = orderStatusResponse$$02;
  }

  public int describeContents() {
    // Zero flags that the parcel holds no file descriptors.
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(orderStatusResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.OrderStatusResponse orderStatusResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet written through this collection; otherwise only its
    // existing key is written, so a repeated reference costs a single int.
    int identity = identityCollection.getKey(orderStatusResponse);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the new key that comes before the field values; read decides between a
      // back-reference and a full object from this int.
      parcel.writeInt(identityCollection.put(orderStatusResponse));
      parcel.writeString(orderStatusResponse.date);
      // Booleans travel as 1 or 0, and read turns only 1 back into true.
      parcel.writeInt(orderStatusResponse.refundInfoRequired ? 1 : 0);
      parcel.writeString(orderStatusResponse.notes);
      parcel.writeInt(orderStatusResponse.pollingRequired ? 1 : 0);
      parcel.writeString(orderStatusResponse.orderId);
      if (orderStatusResponse.stateMessage == null) {
        // -1 marks a null list so read can tell it from an empty one, which writes 0 and comes
        // back as an empty ArrayList; a list of two messages writes 2, then each message's
        // identity and fields.
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(orderStatusResponse.stateMessage.size());
        for (com.ralnotec.sdk.model.StateMessage stateMessage : orderStatusResponse.stateMessage) {
          StateMessage$$Parcelable.write(stateMessage, parcel, flags, identityCollection);
        }
      }
      // The refund info goes through the same collection, so it is written in full or as a
      // back-reference like any other instance.
      RefundStateInfo$$Parcelable.write(orderStatusResponse.refundStateInfo, parcel, flags, identityCollection);
    }
  }


  public static final Creator<OrderStatusResponse$$Parcelable> CREATOR = new Creator<OrderStatusResponse$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public OrderStatusResponse$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per parcel keeps identity keys local to this one stream.
      return new OrderStatusResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public OrderStatusResponse$$Parcelable[] newArray(int size) {
      return new OrderStatusResponse$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.OrderStatusResponse read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key already in the collection means this instance was read earlier in the stream, so that
    // object is returned; a key still only reserved means it is mid-construction, and the read
    // stops with an exception.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.OrderStatusResponse) identityCollection.get(identity);
    }

    // The slot is reserved and filled before any field is read, so nested reads that point back
    // here can resolve to this object.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.OrderStatusResponse orderStatusResponse = new com.ralnotec.sdk.model.OrderStatusResponse();
    identityCollection.put(key, orderStatusResponse);
    orderStatusResponse.date = parcel.readString();
    orderStatusResponse.refundInfoRequired = parcel.readInt() == 1;
    orderStatusResponse.notes = parcel.readString();
    orderStatusResponse.pollingRequired = parcel.readInt() == 1;
    orderStatusResponse.orderId = parcel.readString();

    int stateMessageCount = parcel.readInt();
    ArrayList<com.ralnotec.sdk.model.StateMessage> stateMessageList = null;

    // Any negative count leaves the list null; zero gives an empty list.
    if (stateMessageCount >= 0) {
      stateMessageList = new ArrayList<com.ralnotec.sdk.model.StateMessage>(stateMessageCount);
      for(int stateMessageIndex = 0; stateMessageIndex < stateMessageCount; stateMessageIndex++) {
        stateMessageList.add(StateMessage$$Parcelable.read(parcel, identityCollection));
      }
    }
    orderStatusResponse.stateMessage = stateMessageList;

    orderStatusResponse.refundStateInfo = RefundStateInfo$$Parcelable.read(parcel, identityCollection);

    // Registering under the identity taken from the parcel lets later back-references with that
    // key resolve to this same object.
    identityCollection.put(identity, orderStatusResponse);
    return orderStatusResponse;
  }

  public com.ralnotec.sdk.model.OrderStatusResponse getParcel() {
    return orderStatusResponse$$0;
  }
}
