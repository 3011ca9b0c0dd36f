/*
 * Writes an SDKGridItem into an Android Parcel and reads it back with Parceler's identity scheme:
 * an int key, then deepLink, displayName, description, position and iconUrl in that order. A key
 * already seen in the same pass stands for the earlier instance, so its fields are neither written
 * nor read again. CREATOR and writeToParcel each start a fresh IdentityCollection.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SDKGridItem$$Parcelable implements Parcelable, ParcelWrapper<SDKGridItem> {
  private SDKGridItem sdkGridItem;

  public SDKGridItem$$Parcelable(SDKGridItem item) {
    sdkGridItem = item;
  }

  @Override
  public SDKGridItem getParcel() {
    return sdkGridItem;
  }

  public static final Creator<SDKGridItem$$Parcelable> CREATOR = new Creator<SDKGridItem$$Parcelable>() {
    public SDKGridItem$$Parcelable createFromParcel(Parcel parcel) {
      return new SDKGridItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SDKGridItem$$Parcelable[] newArray(int size) {
      return new SDKGridItem$$Parcelable[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(sdkGridItem, parcel, flags, new IdentityCollection());
  }

  public static SDKGridItem read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A key that is still only reserved belongs to an item whose fields are being read further
      // up the call stack. Reading stops with an exception rather than returning that item
      // half-built.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SDKGridItem) identityMap.get(key);
    }

    int reservation = identityMap.reserve();

    SDKGridItem item = new SDKGridItem();
    identityMap.put(reservation, item);
    item.deepLink = parcel.readString();
    item.displayName = parcel.readString();
    item.description = parcel.readString();
    item.position = parcel.readInt();
    item.iconUrl = parcel.readString();
    identityMap.put(key, item);
    return item;
  }

  public static void write(SDKGridItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(item);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // These field writes must match the read order above; swapping two of the strings would
      // silently swap their values on the other side.
      parcel.writeInt(identityMap.put(item));
      parcel.writeString(item.deepLink);
      parcel.writeString(item.displayName);
      parcel.writeString(item.description);
      parcel.writeInt(item.position);
      parcel.writeString(item.iconUrl);
    }
  }
}
