/*
 * Lets Parceler move a ZendeskCategory through a Parcel, using the identity scheme in which a
 * repeated object is written as its id only. Fields go out as name, id, iconUrl, partnerKeyMap and
 * categoryId, and read takes them back in the same order. Nullable numbers carry a -1 or 1 marker;
 * the map carries its entry count, with -1 standing for null.
 */
package com.ralnotec.sdk.helpsupport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ZendeskCategory$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.helpsupport.model.ZendeskCategory> {

  private com.ralnotec.sdk.helpsupport.model.ZendeskCategory zendeskCategory;

  public static final Parcelable.Creator<com.ralnotec.sdk.helpsupport.model.ZendeskCategory$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.helpsupport.model.ZendeskCategory$$Parcelable>() {
    @Override
    public com.ralnotec.sdk.helpsupport.model.ZendeskCategory$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.helpsupport.model.ZendeskCategory$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ralnotec.sdk.helpsupport.model.ZendeskCategory$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.helpsupport.model.ZendeskCategory$$Parcelable[size];
    }
  };

  public ZendeskCategory$$Parcelable(com.ralnotec.sdk.helpsupport.model.ZendeskCategory category) {
    zendeskCategory = category;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(zendeskCategory, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.helpsupport.model.ZendeskCategory category, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(category);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(category));
      parcel.writeString(category.name);
      if (category.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(category.id);
      }
      parcel.writeString(category.iconUrl);
      if (category.partnerKeyMap == null) {
        parcel.writeInt(-1);
      } else {
        // Example: the map {"42": "a"} writes 1, "42", "a". An empty map writes 0 and reads back
        // as an empty map, not null.
        parcel.writeInt(category.partnerKeyMap.size());
        // HashMap entry order is not fixed, but read rebuilds a map, so the order does not matter.
        for (Map.Entry<String, String> entry : ((Map<String, String>) category.partnerKeyMap).entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeString(entry.getValue());
        }
      }
      if (category.categoryId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // categoryId is an Integer, so both the marker and the value are ints.
        parcel.writeInt(category.categoryId);
      }
    }
  }

  public static com.ralnotec.sdk.helpsupport.model.ZendeskCategory read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.helpsupport.model.ZendeskCategory) identityMap.get(identity);
    }
    int realIdentity = identityMap.reserve();
    com.ralnotec.sdk.helpsupport.model.ZendeskCategory category = new com.ralnotec.sdk.helpsupport.model.ZendeskCategory();
    identityMap.put(realIdentity, category);
    category.name = parcel.readString();
    // A negative marker gives null without reading a long.
    category.id = parcel.readInt() < 0
        ? null
        : parcel.readLong();
    category.iconUrl = parcel.readString();
    HashMap<String, String> map;
    int size = parcel.readInt();
    // Any negative count is taken as a null map.
    if (size < 0) {
      map = null;
    } else {
      // Presized from the entry count read from the parcel.
      map = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size));

      for (int i = 0; i < size; i++) {
        // Arguments are evaluated left to right, so the key is read before the value, matching
        // write.
        map.put(parcel.readString(), parcel.readString());
      }
    }
    category.partnerKeyMap = map;
    category.categoryId = parcel.readInt() < 0
        ? null
        : parcel.readInt();
    // Registered under the stream id so later references in this pass reuse this instance.
    identityMap.put(identity, category);
    return category;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.helpsupport.model.ZendeskCategory getParcel() {
    return zendeskCategory;
  }

}
