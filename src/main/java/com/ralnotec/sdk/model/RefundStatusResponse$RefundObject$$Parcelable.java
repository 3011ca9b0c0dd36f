/*
 * Carries a RefundStatusResponse.RefundObject, five string fields, through an Android Parcel. The
 * static write emits an identity int and then fontType, bg, fontSize, text and fontColor. The
 * static read restores them in that order into a new instance. RefundStatusResponse$$Parcelable
 * calls these static methods with its own IdentityCollection, so a RefundObject shared by two
 * fields is stored once.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefundStatusResponse$RefundObject$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.RefundStatusResponse.RefundObject>
{

  /**
   * The wrapped instance, handed back by getParcel.
   */
  private com.ralnotec.sdk.model.RefundStatusResponse.RefundObject refundObject$$0;

  public RefundStatusResponse$RefundObject$$Parcelable(com.ralnotec.sdk.model.RefundStatusResponse.RefundObject refundObject$$02) {
    refundObject$$0 = refundObject$$02;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(refundObject$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.RefundStatusResponse.RefundObject refundObject, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the object is new to this collection; otherwise only its key is written as a
    // back-reference.
    int identity = identityCollection.getKey(refundObject);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key assigned by put comes before the fields and lets read register or look up this
      // object.
      parcel.writeInt(identityCollection.put(refundObject));
      // All five fields are strings, so a change in order on one side only would move values
      // between fields with no error; read must keep this exact sequence.
      parcel.writeString(refundObject.fontType);
      parcel.writeString(refundObject.bg);
      parcel.writeString(refundObject.fontSize);
      parcel.writeString(refundObject.text);
      parcel.writeString(refundObject.fontColor);
    }
  }


  public static final Creator<RefundStatusResponse$RefundObject$$Parcelable> CREATOR = new Creator<RefundStatusResponse$RefundObject$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public RefundStatusResponse$RefundObject$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per parcel keeps identity keys local to this stream.
      return new RefundStatusResponse$RefundObject$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RefundStatusResponse$RefundObject$$Parcelable[] newArray(int size) {
      return new RefundStatusResponse$RefundObject$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.RefundStatusResponse.RefundObject read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key seen before returns the object already rebuilt; a key that is only reserved means an
    // instance loop and throws.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.RefundStatusResponse.RefundObject) identityCollection.get(identity);
    }

    // The slot is filled before the fields are read, so back-references to this object can
    // resolve.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.RefundStatusResponse.RefundObject refundObject = new com.ralnotec.sdk.model.RefundStatusResponse.RefundObject();
    identityCollection.put(key, refundObject);
    refundObject.fontType = parcel.readString();
    refundObject.bg = parcel.readString();
    refundObject.fontSize = parcel.readString();
    refundObject.text = parcel.readString();
    refundObject.fontColor = parcel.readString();

    // Registers the object under the identity read from the parcel.
    identityCollection.put(identity, refundObject);
    return refundObject;
  }

  public com.ralnotec.sdk.model.RefundStatusResponse.RefundObject getParcel() {
    return refundObject$$0;
  }
}
