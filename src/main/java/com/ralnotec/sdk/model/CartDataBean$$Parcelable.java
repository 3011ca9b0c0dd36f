/*
 * Carries a CartDataBean, including its WalletDetails and PriceDetails, through an Android Parcel.
 * write emits the bean's identity int and then its fields. It hands the two nested objects to
 * their wrappers' static write with the same IdentityCollection, so their bytes sit inline in the
 * stream, and read walks the same sequence through the matching static reads. Identities are
 * therefore shared across the whole tree, and an object reached twice in one pass is written once
 * and read back as one instance.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartDataBean$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CartDataBean>
{

  private com.ralnotec.sdk.model.CartDataBean cartDataBean;

  public static final Parcelable.Creator<com.ralnotec.sdk.model.CartDataBean$$Parcelable> CREATOR = new Creator<com.ralnotec.sdk.model.CartDataBean$$Parcelable>() {


    public com.ralnotec.sdk.model.CartDataBean$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.model.CartDataBean$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.ralnotec.sdk.model.CartDataBean$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.model.CartDataBean$$Parcelable[size];
    }

  }
  ;

  public CartDataBean$$Parcelable(com.ralnotec.sdk.model.CartDataBean bean) {
    this.cartDataBean = bean;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cartDataBean, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.CartDataBean bean, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(bean);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      identity = identityMap .put(bean);
      parcel .writeInt(identity);
      // Nested blocks are written in place, so moving this call or the priceDetails one changes
      // the layout that read must follow.
      CartDataBean$WalletDetails$$Parcelable.write(bean.walletDetails, parcel, flags, identityMap);
      parcel .writeDouble(bean.modifiedCartAmount);
      parcel .writeString(bean.cartId);
      CartDataBean$PriceDetails$$Parcelable.write(bean.priceDetails, parcel, flags, identityMap);
      parcel .writeString(bean.cartState);
      // partnerId and categoryId are ints on both sides; changing either field's type needs the
      // matching Parcel call here and in read.
      parcel .writeInt(bean.partnerId);
      parcel .writeInt(bean.categoryId);
    }
  }

  public static com.ralnotec.sdk.model.CartDataBean read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (((com.ralnotec.sdk.model.CartDataBean) identityMap .get(identity)));
      }
    }
    int key = identityMap .reserve();
    com.ralnotec.sdk.model.CartDataBean bean = new com.ralnotec.sdk.model.CartDataBean();
    // The bean is registered before the nested reads, so identities met inside them resolve
    // against the same map.
    identityMap .put(key, bean);
    bean.walletDetails = CartDataBean$WalletDetails$$Parcelable.read(parcel, identityMap);
    bean.modifiedCartAmount = parcel .readDouble();
    bean.cartId = parcel .readString();
    bean.priceDetails = CartDataBean$PriceDetails$$Parcelable.read(parcel, identityMap);
    bean.cartState = parcel .readString();
    bean.partnerId = parcel .readInt();
    // Last read of this block; the bytes after it belong to whatever the caller reads next.
    bean.categoryId = parcel .readInt();
    identityMap .put(identity, bean);
    return bean;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.model.CartDataBean getParcel() {
    return cartDataBean;
  }

}
