/*
 * Moves a CartDataBean.WalletDetails through an Android Parcel. It can go alone through CREATOR or
 * inline within a CartDataBean, through the static write and read that share that bean's
 * IdentityCollection. After the identity int the block holds walletTotalBalance, walletName,
 * walletAppliedAmount, banner, userBlocked and walletRollbackAmount, and read consumes them in
 * that order.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartDataBean$WalletDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CartDataBean.WalletDetails>
{

  private com.ralnotec.sdk.model.CartDataBean.WalletDetails walletDetails;

  public static final Parcelable.Creator<com.ralnotec.sdk.model.CartDataBean$WalletDetails$$Parcelable> CREATOR = new Creator<com.ralnotec.sdk.model.CartDataBean$WalletDetails$$Parcelable>() {


    public com.ralnotec.sdk.model.CartDataBean$WalletDetails$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.model.CartDataBean$WalletDetails$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.ralnotec.sdk.model.CartDataBean$WalletDetails$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.model.CartDataBean$WalletDetails$$Parcelable[size];
    }

  }
  ;

  public CartDataBean$WalletDetails$$Parcelable(com.ralnotec.sdk.model.CartDataBean.WalletDetails details) {
    this.walletDetails = details;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(walletDetails, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.CartDataBean.WalletDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A -1 key means this instance is new to the pass, so its fields follow; otherwise the
    // identity int alone stands for an instance written earlier.
    int identity = identityMap .getKey(details);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      identity = identityMap .put(details);
      parcel .writeInt(identity);
      parcel .writeDouble(details.walletTotalBalance);
      parcel .writeString(details.walletName);
      parcel .writeDouble(details.walletAppliedAmount);
      parcel .writeString(details.banner);
      // The flag travels as an int: true as 1 and false as 0.
      parcel .writeInt(details.userBlocked ? 1 : 0);
      parcel .writeDouble(details.walletRollbackAmount);
    }
  }

  public static com.ralnotec.sdk.model.CartDataBean.WalletDetails read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    // A known identity is returned as the shared instance unless it is only reserved, which marks
    // an object still being read and aborts as a loop.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (((com.ralnotec.sdk.model.CartDataBean.WalletDetails) identityMap .get(identity)));
      }
    }
    int key = identityMap .reserve();
    com.ralnotec.sdk.model.CartDataBean.WalletDetails details = new com.ralnotec.sdk.model.CartDataBean.WalletDetails();
    // Registered empty under the reserved key before any field is read, then under the parcel's
    // identity at the end.
    identityMap .put(key, details);
    details.walletTotalBalance = parcel .readDouble();
    details.walletName = parcel .readString();
    details.walletAppliedAmount = parcel .readDouble();
    details.banner = parcel .readString();
    // Reads 1 as true, and 0 or any other int as false.
    details.userBlocked = parcel .readInt()==1;
    details.walletRollbackAmount = parcel .readDouble();
    identityMap .put(identity, details);
    return details;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.model.CartDataBean.WalletDetails getParcel() {
    return walletDetails;
  }

}
