/*
 * Turns an SDKConfigData into Android Parcel data and back, using Parceler's IdentityCollection so
 * that an instance already written in the same pass is sent as its key alone. The static write
 * emits an int key and then every field in a fixed order. The static read consumes that same
 * sequence, so both methods must list the fields in the same order and with the same encodings.
 * The instance methods and CREATOR wrap these statics, and each starts a fresh IdentityCollection,
 * so identity sharing spans only one top-level write or read.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Android receives this wrapper as the Parcelable. getParcel returns the config it holds, whether
 * that config came from the constructor or was rebuilt by CREATOR.
 */
public class SDKConfigData$$Parcelable implements Parcelable, ParcelWrapper<SDKConfigData> {
  private SDKConfigData sdkConfigData;

  public SDKConfigData$$Parcelable(SDKConfigData data) {
    sdkConfigData = data;
  }

  @Override
  public SDKConfigData getParcel() {
    return sdkConfigData;
  }

  public static final Creator<SDKConfigData$$Parcelable> CREATOR = new Creator<SDKConfigData$$Parcelable>() {
    public SDKConfigData$$Parcelable createFromParcel(Parcel parcel) {
      return new SDKConfigData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SDKConfigData$$Parcelable[] newArray(int size) {
      return new SDKConfigData$$Parcelable[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(sdkConfigData, parcel, flags, new IdentityCollection());
  }

  /**
   * Rebuilds a config from the parcel's current position. The leading int is either a key already
   * seen in this pass, in which case the same instance is returned and no fields are read, or a
   * new key followed by the full field sequence.
   */
  public static SDKConfigData read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A key that is reserved but not yet filled belongs to an object still being built further
      // up the call stack. Returning it would hand out a half-read instance, so reading stops with
      // an exception.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SDKConfigData) identityMap.get(key);
    }

    // The new instance is registered under a freshly reserved slot before any field is read. It is
    // registered again under the key from the parcel only after every field has been consumed.
    int reservation = identityMap.reserve();

    SDKConfigData data = new SDKConfigData();
    identityMap.put(reservation, data);
    // Fields are read in the order write emits them, not in the declaration order of
    // SDKConfigData. Reordering either side shifts every later value.
    data.currencyDecimals = parcel.readInt();
    data.partnerAppName = parcel.readString();
    data.loginType = parcel.readString();
    data.apiCacheTime = parcel.readLong();
    // Booleans travel as ints: write stores 1 for true and 0 for false, and any value other than 1
    // reads back as false.
    data.showBanners = parcel.readInt() == 1;
    // Maps are encoded as a count followed by that many key/value pairs, and -1 stands for a null
    // map. A null map therefore stays null, while an empty map is written as 0 and reads back as
    // an empty HashMap. Example: {"a":"x"} is written as 1, "a", "x".
    int size = parcel.readInt();
    Map<String, String> map;
    if (size < 0) {
    	map = null;
    } else {
    	map = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size));
    	for(int i = 0; i < size; i ++) {
    		String entryKey = parcel.readString();
    		String value;
    		value = parcel.readString();
    		map.put(entryKey, value);
    	}
    }
    data.genericMetadata = map;
    data.partnerWalletEnabled = parcel.readInt() == 1;
    data.postPaymentScreen = parcel.readString();
    data.hamburgerTitle = parcel.readString();
    data.countryDataCacheTimeMillis = parcel.readLong();
    data.writeToUsEnabled = parcel.readInt() == 1;
    data.baseWebUrl = parcel.readString();
    // pageVersionPayload is a map of maps. Each outer entry is its key followed by an inner map in
    // the same count-then-pairs form, and an inner count of -1 yields a null inner value.
    int size2 = parcel.readInt();
    Map<String, Map<String, String>> map2;
    if (size2 < 0) {
    	map2 = null;
    } else {
    	map2 = new HashMap<String, Map<String, String>>(MapsUtil.initialHashMapCapacity(size2));
    	for(int i = 0; i < size2; i ++) {
    		String entryKey = parcel.readString();
    		Map<String, String> value;
    		int size3 = parcel.readInt();
            Map<String, String> map3;
            if (size3 < 0) {
            	map3 = null;
            } else {
            	map3 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size3));
            	for(int i2 = 0; i2 < size3; i2 ++) {
            		String innerKey = parcel.readString();
            		String innerValue;
            		innerValue = parcel.readString();
            		map3.put(innerKey, innerValue);
            	}
            }
    		value = map3;
    		map2.put(entryKey, value);
    	}
    }
    data.pageVersionPayload = map2;
    int size4 = parcel.readInt();
    Map<String, Integer> map4;
    if (size4 < 0) {
    	map4 = null;
    } else {
    	map4 = new HashMap<String, Integer>(MapsUtil.initialHashMapCapacity(size4));
    	for(int i = 0; i < size4; i ++) {
    		String entryKey = parcel.readString();
    		Integer value;
    		// categoryTypePayload values carry a presence marker before the number. A marker of -1
    		// means a null Integer and nothing more is read; any other marker is followed by the
    		// int itself. Example: "k"→5 is written as "k", 1, 5 and "k"→null as "k", -1.
    		int presence = parcel.readInt();
            value = (presence < 0 ? null : parcel.readInt());
    		map4.put(entryKey, value);
    	}
    }
    data.categoryTypePayload = map4;
    data.sdkPartnerKey = parcel.readString();
    data.heartbeatTimeout = parcel.readString();
    data.partnerWalletName = parcel.readString();
    int size5 = parcel.readInt();
    Map<String, String> map5;
    if (size5 < 0) {
    	map5 = null;
    } else {
    	map5 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size5));
    	for(int i = 0; i < size5; i ++) {
    		String entryKey = parcel.readString();
    		String value;
    		value = parcel.readString();
    		map5.put(entryKey, value);
    	}
    }
    data.categoryDeeplinkPayload = map5;
    int size6 = parcel.readInt();
    Map<String, String> map6;
    if (size6 < 0) {
    	map6 = null;
    } else {
    	map6 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size6));
    	for(int i = 0; i < size6; i ++) {
    		String entryKey = parcel.readString();
    		String value;
    		value = parcel.readString();
    		map6.put(entryKey, value);
    	}
    }
    data.encryptedPayloadMap = map6;
    int size7 = parcel.readInt();
    Map<String, String> map7;
    if (size7 < 0) {
    	map7 = null;
    } else {
    	map7 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size7));
    	for(int i = 0; i < size7; i ++) {
    		String entryKey = parcel.readString();
    		String value;
    		value = parcel.readString();
    		map7.put(entryKey, value);
    	}
    }
    data.specificRedirectDeeplinkPayload = map7;
    int size8 = parcel.readInt();
    Map<String, String> map8;
    if (size8 < 0) {
    	map8 = null;
    } else {
    	map8 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size8));
    	for(int i = 0; i < size8; i ++) {
    		String entryKey = parcel.readString();
    		String value;
    		value = parcel.readString();
    		map8.put(entryKey, value);
    	}
    }
    data.pagePathPayload = map8;
    data.currencySymbol = parcel.readString();
    data.showPoweredBy = parcel.readInt() == 1;
    data.couponsEnabled = parcel.readInt() == 1;
    data.partnerLogoUrl = parcel.readString();
    // Registering under the parcel's key only after all fields are read lets later occurrences of
    // that key in the same pass resolve to this finished instance through the early return above.
    identityMap.put(key, data);
    return data;
  }

  /**
   * Writes the config at the parcel's current position. The caller's identityMap is shared, so an
   * instance met more than once in a pass is written in full only once.
   */
  public static void write(SDKConfigData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(data);
    // getKey returns -1 for an instance not yet written in this pass. A known instance is written
    // as its key alone, and read then returns the earlier copy.
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // put assigns the new key, which is written first so that read can register the instance
      // under it. Every field write below must stay in step with read.
      parcel.writeInt(identityMap.put(data));
      parcel.writeInt(data.currencyDecimals);
      parcel.writeString(data.partnerAppName);
      parcel.writeString(data.loginType);
      parcel.writeLong(data.apiCacheTime);
      parcel.writeInt(data.showBanners ? 1 : 0);
      if (data.genericMetadata == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.genericMetadata.size());
        for (Map.Entry<String, String> entry : data.genericMetadata.entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeString(entry.getValue());
        }
      }
      parcel.writeInt(data.partnerWalletEnabled ? 1 : 0);
      parcel.writeString(data.postPaymentScreen);
      parcel.writeString(data.hamburgerTitle);
      parcel.writeLong(data.countryDataCacheTimeMillis);
      parcel.writeInt(data.writeToUsEnabled ? 1 : 0);
      parcel.writeString(data.baseWebUrl);
      if (data.pageVersionPayload == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.pageVersionPayload.size());
        for (Map.Entry<String, Map<String, String>> entry : data.pageVersionPayload.entrySet()) {
          parcel.writeString(entry.getKey());
          // A null inner map is written as -1 in place of its count, matching the null branch in
          // read.
          if (entry.getValue() == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(entry.getValue().size());
            for (Map.Entry<String, String> innerEntry : entry.getValue().entrySet()) {
              parcel.writeString(innerEntry.getKey());
              parcel.writeString(innerEntry.getValue());
            }
          }
        }
      }
      if (data.categoryTypePayload == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.categoryTypePayload.size());
        for (Map.Entry<String, Integer> entry : data.categoryTypePayload.entrySet()) {
          parcel.writeString(entry.getKey());
          // read checks this 1 marker against -1 to decide whether an int follows.
          if (entry.getValue() == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(entry.getValue());
          }
        }
      }
      parcel.writeString(data.sdkPartnerKey);
      parcel.writeString(data.heartbeatTimeout);
      parcel.writeString(data.partnerWalletName);
      if (data.categoryDeeplinkPayload == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.categoryDeeplinkPayload.size());
        for (Map.Entry<String, String> entry : data.categoryDeeplinkPayload.entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeString(entry.getValue());
        }
      }
      if (data.encryptedPayloadMap == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.encryptedPayloadMap.size());
        for (Map.Entry<String, String> entry : data.encryptedPayloadMap.entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeString(entry.getValue());
        }
      }
      if (data.specificRedirectDeeplinkPayload == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.specificRedirectDeeplinkPayload.size());
        for (Map.Entry<String, String> entry : data.specificRedirectDeeplinkPayload.entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeString(entry.getValue());
        }
      }
      if (data.pagePathPayload == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.pagePathPayload.size());
        for (Map.Entry<String, String> entry : data.pagePathPayload.entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeString(entry.getValue());
        }
      }
      parcel.writeString(data.currencySymbol);
      parcel.writeInt(data.showPoweredBy ? 1 : 0);
      parcel.writeInt(data.couponsEnabled ? 1 : 0);
      parcel.writeString(data.partnerLogoUrl);
    }
  }
}
