/*
 * Parcels a SignupData as an int identity key followed by five fields: the country (through
 * CountryBo$$Parcelable), the mobile number, the partner key, the locale (as a Serializable) and
 * the device id. Both directions pass their IdentityCollection on to CountryBo$$Parcelable, so the
 * nested country's keys share one numbering with this object within a single write or read.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SignupData$$Parcelable implements Parcelable, ParcelWrapper<SignupData> {
  private SignupData signupData;

  public SignupData$$Parcelable(SignupData signupData) {
    this.signupData = signupData;
  }

  @Override
  public SignupData getParcel() {
    return signupData;
  }

  public static final Creator<SignupData$$Parcelable> CREATOR = new Creator<SignupData$$Parcelable>() {
    public SignupData$$Parcelable createFromParcel(Parcel parcel) {
      return new SignupData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SignupData$$Parcelable[] newArray(int size) {
      return new SignupData$$Parcelable[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(signupData, parcel, flags, new IdentityCollection());
  }

  public static SignupData read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SignupData) identityMap.get(key);
    }

    int reservation = identityMap.reserve();

    SignupData data = new SignupData();
    identityMap.put(reservation, data);
    // The country must be read right after the key, in the same position where write puts it,
    // before any of the strings.
    data.country = CountryBo$$Parcelable.read(parcel, identityMap);
    data.mobileNumber = parcel.readString();
    data.partnerKey = parcel.readString();
    // The locale goes through Java serialization, so readSerializable returns an Object that is
    // cast back to Locale.
    data.locale = (Locale) parcel.readSerializable();
    data.deviceId = parcel.readString();
    identityMap.put(key, data);
    return data;
  }

  public static void write(SignupData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(data);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(data));
      // Passing the same identityMap lets a country instance already written in this pass be sent
      // as its key alone.
      CountryBo$$Parcelable.write(data.country, parcel, flags, identityMap);
      parcel.writeString(data.mobileNumber);
      parcel.writeString(data.partnerKey);
      parcel.writeSerializable(data.locale);
      parcel.writeString(data.deviceId);
    }
  }
}
