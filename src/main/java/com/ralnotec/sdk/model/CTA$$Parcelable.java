/*
 * Carries a CTA through an Android Parcel: write emits an identity int followed by actionType,
 * deeplink and label, and read takes them back in that order onto a fresh CTA. The shared
 * IdentityCollection means a CTA referenced twice in one pass costs only its identity int the
 * second time and comes back as a single shared instance.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CTA$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CTA>
{

  private com.ralnotec.sdk.model.CTA cta;

  public static final Parcelable.Creator<com.ralnotec.sdk.model.CTA$$Parcelable> CREATOR = new Creator<com.ralnotec.sdk.model.CTA$$Parcelable>() {


    public com.ralnotec.sdk.model.CTA$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.model.CTA$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.ralnotec.sdk.model.CTA$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.model.CTA$$Parcelable[size];
    }

  }
  ;

  public CTA$$Parcelable(com.ralnotec.sdk.model.CTA cta) {
    this.cta = cta;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cta, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.CTA ctaToWrite, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written in this pass; any other value is written
    // alone as a back-reference.
    int identity = identityMap .getKey(ctaToWrite);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      identity = identityMap .put(ctaToWrite);
      parcel .writeInt(identity);
      parcel .writeInt(ctaToWrite.actionType);
      parcel .writeString(ctaToWrite.deeplink);
      parcel .writeString(ctaToWrite.label);
    }
  }

  public static com.ralnotec.sdk.model.CTA read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    // An identity already in the map is either a finished object, returned as is, or a reserved
    // one still being built, which is rejected as a loop.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (((com.ralnotec.sdk.model.CTA) identityMap .get(identity)));
      }
    }
    int key = identityMap .reserve();
    com.ralnotec.sdk.model.CTA readCta = new com.ralnotec.sdk.model.CTA();
    // The empty CTA is registered before its fields are read, then stored under the parcel's
    // identity once filled.
    identityMap .put(key, readCta);
    readCta.actionType = parcel .readInt();
    readCta.deeplink = parcel .readString();
    readCta.label = parcel .readString();
    identityMap .put(identity, readCta);
    return readCta;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.model.CTA getParcel() {
    return cta;
  }

}
