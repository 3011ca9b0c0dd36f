/*
 * Moves a CategoryData through an Android Parcel: write puts an identity int and then eight
 * fields, and read takes the same eight back in order onto a new CategoryData. One
 * IdentityCollection is shared per pass, so an instance reached twice is written once and read
 * back as the same object. writeToParcel and CREATOR each open a new collection.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CategoryData$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CategoryData>
{

  private com.ralnotec.sdk.model.CategoryData categoryData;

  public static final Parcelable.Creator<com.ralnotec.sdk.model.CategoryData$$Parcelable> CREATOR = new Creator<com.ralnotec.sdk.model.CategoryData$$Parcelable>() {


    public com.ralnotec.sdk.model.CategoryData$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.model.CategoryData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.ralnotec.sdk.model.CategoryData$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.model.CategoryData$$Parcelable[size];
    }

  }
  ;

  public CategoryData$$Parcelable(com.ralnotec.sdk.model.CategoryData data) {
    this.categoryData = data;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(categoryData, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.CategoryData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(data);
    // Anything other than -1 means this instance already went out earlier in the pass, so only its
    // identity is written.
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      identity = identityMap .put(data);
      parcel .writeInt(identity);
      parcel .writeString(data.dateTime);
      // amount and countryCode are written as ints, matching readInt in read; changing either
      // field's type means changing both calls.
      parcel .writeInt(data.amount);
      parcel .writeString(data.subTitle);
      parcel .writeInt(data.countryCode);
      parcel .writeString(data.title);
      parcel .writeString(data.flagUrl);
      parcel .writeString(data.transactionId);
      parcel .writeString(data.operatorImageUrl);
    }
  }

  public static com.ralnotec.sdk.model.CategoryData read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A reserved identity marks an object still being read, and meeting it again aborts with
      // ParcelerRuntimeException.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (((com.ralnotec.sdk.model.CategoryData) identityMap .get(identity)));
      }
    }
    int key = identityMap .reserve();
    com.ralnotec.sdk.model.CategoryData data = new com.ralnotec.sdk.model.CategoryData();
    // The empty object is registered before its fields are read and stored under the parcel
    // identity after the last one.
    identityMap .put(key, data);
    data.dateTime = parcel .readString();
    data.amount = parcel .readInt();
    data.subTitle = parcel .readString();
    data.countryCode = parcel .readInt();
    data.title = parcel .readString();
    data.flagUrl = parcel .readString();
    data.transactionId = parcel .readString();
    data.operatorImageUrl = parcel .readString();
    identityMap .put(identity, data);
    return data;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public com.ralnotec.sdk.model.CategoryData getParcel() {
    return categoryData;
  }

}
