/*
 * Lets a BundleZipConfig travel through an Android Parcel: write puts an identity int and then the
 * four fields, and read consumes them in the same order to rebuild the object. Both share one
 * IdentityCollection per pass, so an instance met again is written as its identity alone and read
 * back as the same object. writeToParcel and CREATOR each start a fresh collection.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BundleZipConfig$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.BundleZipConfig>
{

  private com.ralnotec.sdk.model.BundleZipConfig bundleZipConfig;

  /**
   * Android looks up this public static CREATOR field to rebuild the wrapper from a parcel, so its
   * name and modifiers must stay.
   */
  public static final Parcelable.Creator<com.ralnotec.sdk.model.BundleZipConfig$$Parcelable> CREATOR = new Creator<com.ralnotec.sdk.model.BundleZipConfig$$Parcelable>() {


    public com.ralnotec.sdk.model.BundleZipConfig$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ralnotec.sdk.model.BundleZipConfig$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.ralnotec.sdk.model.BundleZipConfig$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.model.BundleZipConfig$$Parcelable[size];
    }

  }
  ;

  public BundleZipConfig$$Parcelable(com.ralnotec.sdk.model.BundleZipConfig bundleZipConfig) {
    this.bundleZipConfig = bundleZipConfig;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(bundleZipConfig, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.model.BundleZipConfig config, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not been written yet in this pass.
    int identity = identityMap .getKey(config);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      identity = identityMap .put(config);
      parcel .writeInt(identity);
      // This order is the wire format; read must consume zipUrl, htmlHash, forceUpdate and version
      // in exactly this sequence.
      parcel .writeString(config.zipUrl);
      parcel .writeString(config.htmlHash);
      parcel .writeInt(config.forceUpdate ? 1 : 0);
      parcel .writeString(config.version);
    }
  }

  public static com.ralnotec.sdk.model.BundleZipConfig read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // Reserved identities mark objects still being read; meeting one again is treated as a
      // reference loop and aborts.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (((com.ralnotec.sdk.model.BundleZipConfig) identityMap .get(identity)));
      }
    }
    int key = identityMap .reserve();
    com.ralnotec.sdk.model.BundleZipConfig config = new com.ralnotec.sdk.model.BundleZipConfig();
    identityMap .put(key, config);
    config.zipUrl = parcel .readString();
    config.htmlHash = parcel .readString();
    // Only 1 reads as true; 0 or any other int gives false.
    config.forceUpdate = parcel .readInt()==1;
    config.version = parcel .readString();
    identityMap .put(identity, config);
    return config;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.model.BundleZipConfig getParcel() {
    return bundleZipConfig;
  }

}
