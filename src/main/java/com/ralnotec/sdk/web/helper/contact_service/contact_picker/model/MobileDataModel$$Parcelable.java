/*
 * Moves a MobileDataModel through an Android Parcel by writing its name and mobile strings and
 * reading them back in the same order. The static write and read methods track instances in an
 * IdentityCollection keyed by integer, so an object repeated within one operation is stored once
 * and later referenced by key. Each parcel write or read begins with its own new collection, which
 * keeps keys meaningful only within that single operation.
 */
package com.ralnotec.sdk.web.helper.contact_service.contact_picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MobileDataModel$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel>
{

  private com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel mobileDataModel;

  public MobileDataModel$$Parcelable(com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel model)
  {
    mobileDataModel = model;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    write(mobileDataModel, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel model, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // -1 marks a model not yet recorded; a recorded one is written only as its key, e.g. the same
    // entry twice gives fields once, then one int.
    int identity = identityMap.getKey(model);
    if (identity != -1)     {
      parcel.writeInt(identity);
    }
    else     {
      // The newly assigned key precedes the fields so read can decide from the first int whether
      // fields follow.
      parcel.writeInt(identityMap.put(model));
      // Field order name then mobile is the contract with read; both sides must change together.
      parcel.writeString(model.name);
      parcel.writeString(model.mobile);
    }
  }

  @Override
  public int describeContents()
  {
    // Returning 0 states the flattened data holds no file descriptors.
    return 0;
  }

  @Override
  public com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel getParcel()
  {
    return mobileDataModel;
  }

  public static final android.os.Parcelable.Creator<com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel$$Parcelable> CREATOR = new MobileDataModelCreator();

  @SuppressWarnings("unchecked")
  private static class MobileDataModelCreator implements android.os.Parcelable.Creator<com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel$$Parcelable>
  {


    @Override
    public com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel$$Parcelable createFromParcel(android.os.Parcel parcel)
    {
      // Starts reading with an empty IdentityCollection, matching the fresh one used by
      // writeToParcel.
      return new com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel$$Parcelable[] newArray(int size)
    {
      return new com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel$$Parcelable[size];
    }

  }

  ;
  public static com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel read(android.os.Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    // A key already present returns the stored object; one that is reserved but not yet filled
    // means construction looped back on itself, so an exception stops reading.
    if (identityMap.containsKey(identity))      {
      if (identityMap.isReserved(identity))      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel) identityMap.get(identity);
    }
    // The model is registered under a reserved key before its strings are read, then also under
    // the key taken from the parcel so repeats of that key return this same instance.
    int key = identityMap.reserve();
    com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel model = new com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.MobileDataModel();
    identityMap.put(key, model);
    model.name = parcel.readString();
    model.mobile = parcel.readString();
    identityMap.put(identity, model);
    return model;
  }

}
