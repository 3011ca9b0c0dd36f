/*
 * Parcels a SignUpResponse, whose only copied field is authToken, using Parceler's identity
 * scheme: an int key and then the token string. A key already met in the same pass stands for the
 * earlier instance, so write emits just the key and read returns that same object. Each CREATOR
 * read and each writeToParcel call begins with a fresh IdentityCollection.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SignUpResponse$$Parcelable implements Parcelable, ParcelWrapper<SignUpResponse> {
  private SignUpResponse signUpResponse;

  public SignUpResponse$$Parcelable(SignUpResponse signUpResponse) {
    this.signUpResponse = signUpResponse;
  }

  @Override
  public SignUpResponse getParcel() {
    return signUpResponse;
  }

  public static final Creator<SignUpResponse$$Parcelable> CREATOR = new Creator<SignUpResponse$$Parcelable>() {
    public SignUpResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new SignUpResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SignUpResponse$$Parcelable[] newArray(int size) {
      return new SignUpResponse$$Parcelable[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(signUpResponse, parcel, flags, new IdentityCollection());
  }

  public static SignUpResponse read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A key that is reserved but not yet filled means this response is still being read further
      // up the call stack. An exception is thrown rather than returning it incomplete.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SignUpResponse) identityMap.get(key);
    }

    int reservation = identityMap.reserve();

    SignUpResponse response = new SignUpResponse();
    identityMap.put(reservation, response);
    response.authToken = parcel.readString();
    // The response is registered under the parcel's key only after authToken is read, so later
    // references to that key resolve to the complete object.
    identityMap.put(key, response);
    return response;
  }

  public static void write(SignUpResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(response);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(response));
      parcel.writeString(response.authToken);
    }
  }
}
