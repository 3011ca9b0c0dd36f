/*
 * Carries a ReviewResponseError through an Android Parcel. It writes a nested ErrorDialogData, two
 * strings, a nullable Integer type and a boolean, in that order. write and read use one
 * IdentityCollection per parcel, shared with ErrorDialogData$$Parcelable, so a repeated instance
 * is written once and read back as one object. read must take values in the exact order write
 * emits them, including the marker int in front of type.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReviewResponseError$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.ReviewResponseError>
{

  /**
   * The wrapped instance, returned unchanged by getParcel.
   */
  private com.ralnotec.sdk.model.ReviewResponseError reviewResponseError$$0;

  public ReviewResponseError$$Parcelable(com.ralnotec.sdk.model.ReviewResponseError reviewResponseError$$02) {
    reviewResponseError$$0 = reviewResponseError$$02;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(reviewResponseError$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.ReviewResponseError reviewResponseError, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // An instance already written through this collection is written as its key alone.
    int identity = identityCollection.getKey(reviewResponseError);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(reviewResponseError));
      // The nested dialog data goes first and uses the same collection, so it can itself be a
      // back-reference.
      ErrorDialogData$$Parcelable.write(reviewResponseError.data, parcel, flags, identityCollection);
      parcel.writeString(reviewResponseError.toastError);
      parcel.writeString(reviewResponseError.errorCode);
      // A nullable Integer uses a marker: null writes -1 alone, while a value of 5 writes 1 then
      // 5, so a real value of -1 stays distinct from null.
      if (reviewResponseError.type == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(reviewResponseError.type);
      }
      // The boolean goes out as 1 or 0, and read treats only 1 as true.
      parcel.writeInt(reviewResponseError.isDismissable ? 1 : 0);
    }
  }


  public static final Creator<ReviewResponseError$$Parcelable> CREATOR = new Creator<ReviewResponseError$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    public ReviewResponseError$$Parcelable createFromParcel(Parcel parcel) {
      // Each parcel gets its own collection, so keys never carry over between parcels.
      return new ReviewResponseError$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public ReviewResponseError$$Parcelable[] newArray(int size) {
      return new ReviewResponseError$$Parcelable[size];
    }
  };

  public static com.ralnotec.sdk.model.ReviewResponseError read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key returns the earlier object; a key still reserved means a construction loop and
    // throws.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.model.ReviewResponseError) identityCollection.get(identity);
    }

    // Registering before reading the nested data lets any reference back to this object resolve.
    int key = identityCollection.reserve();
    com.ralnotec.sdk.model.ReviewResponseError reviewResponseError = new com.ralnotec.sdk.model.ReviewResponseError();
    identityCollection.put(key, reviewResponseError);
    reviewResponseError.data = ErrorDialogData$$Parcelable.read(parcel, identityCollection);
    reviewResponseError.toastError = parcel.readString();
    reviewResponseError.errorCode = parcel.readString();
    java.lang.Integer type;
    // A negative marker means null, and no value int follows; any other marker means the next int
    // is the value.
    if (parcel.readInt() < 0) {
      type = null;
    } else {
      type = parcel.readInt();
    }
    reviewResponseError.type = type;
    reviewResponseError.isDismissable = parcel.readInt() == 1;

    // Registers the finished object under the identity read at the start.
    identityCollection.put(identity, reviewResponseError);
    return reviewResponseError;
  }

  public com.ralnotec.sdk.model.ReviewResponseError getParcel() {
    return reviewResponseError$$0;
  }
}
