/*
 * Moves a CartDataBean.PriceDetails through an Android Parcel. It can go alone through CREATOR or
 * inline from the CartDataBean wrapper, which calls the static write and read with its own
 * IdentityCollection. The block is an identity int followed by price, discount, currencySymbol,
 * tax and currencyCode, and read must take them in that exact order.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartDataBean$PriceDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CartDataBean.PriceDetails>
{

  private com.ralnotec.sdk.model.CartDataBean.PriceDetails priceDetails;

  public static final Parcelable.Creator<com.ralnotec.sdk.model.CartDataBean$PriceDetails$$Parcelable> CREATOR = new Creator<com.ralnotec.sdk.model.CartDataBean$PriceDetails$$Parcelable>() {


    public com.ralnotec.sdk.model.CartDataBean$PriceDetails$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.model.CartDataBean$PriceDetails$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.ralnotec.sdk.model.CartDataBean$PriceDetails$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.model.CartDataBean$PriceDetails$$Parcelable[size];
    }

  }
  ;

  public CartDataBean$PriceDetails$$Parcelable(com.ralnotec.sdk.model.CartDataBean.PriceDetails details) {
    this.priceDetails = details;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(priceDetails, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.CartDataBean.PriceDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
    // If the same PriceDetails object was already written in this pass, only its identity int goes
    // out, and read returns the instance it rebuilt the first time.
    int identity = identityMap .getKey(details);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      identity = identityMap .put(details);
      parcel .writeInt(identity);
      // The three amounts go out as doubles, with currencySymbol between discount and tax;
      // swapping a writeDouble and a writeString would misalign everything after it.
      parcel .writeDouble(details.price);
      parcel .writeDouble(details.discount);
      parcel .writeString(details.currencySymbol);
      parcel .writeDouble(details.tax);
      parcel .writeString(details.currencyCode);
    }
  }

  public static com.ralnotec.sdk.model.CartDataBean.PriceDetails read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A reserved identity is one whose object is still being filled; reaching it again stops
      // reading with ParcelerRuntimeException.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (((com.ralnotec.sdk.model.CartDataBean.PriceDetails) identityMap .get(identity)));
      }
    }
    int key = identityMap .reserve();
    com.ralnotec.sdk.model.CartDataBean.PriceDetails details = new com.ralnotec.sdk.model.CartDataBean.PriceDetails();
    identityMap .put(key, details);
    details.price = parcel .readDouble();
    details.discount = parcel .readDouble();
    details.currencySymbol = parcel .readString();
    details.tax = parcel .readDouble();
    details.currencyCode = parcel .readString();
    // Stored under the identity from the parcel, so later back-references in the same pass find
    // this object.
    identityMap .put(identity, details);
    return details;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.model.CartDataBean.PriceDetails getParcel() {
    return priceDetails;
  }

}
