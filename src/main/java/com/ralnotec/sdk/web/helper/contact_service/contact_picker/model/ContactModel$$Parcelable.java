/*
 * Lets a ContactModel travel through an Android Parcel by writing and reading its two string
 * fields in a fixed order. write and read share an IdentityCollection that gives each instance an
 * integer key, so an instance met again in the same operation is written as its key alone and read
 * back as the same object. writeToParcel and CREATOR each start with a new collection, so this
 * sharing holds only within one parcel write or read.
 */
package com.ralnotec.sdk.web.helper.contact_service.contact_picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContactModel$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel>
{

  private com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel contactModel;

  public ContactModel$$Parcelable(com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel model)
  {
    contactModel = model;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    write(contactModel, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel model, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // A result of -1 means the model is not in identityMap yet; otherwise only its key is written,
    // so a contact seen twice costs one int the second time.
    int identity = identityMap.getKey(model);
    if (identity != -1)     {
      parcel.writeInt(identity);
    }
    else     {
      // put assigns a fresh key, and the key goes first so read can check it before any field.
      parcel.writeInt(identityMap.put(model));
      // number then name must match the order in read exactly; swapping either side would swap the
      // two values on reading.
      parcel.writeString(model.number);
      parcel.writeString(model.name);
    }
  }

  @Override
  public int describeContents()
  {
    // 0 declares no special contents such as file descriptors in the flattened data.
    return 0;
  }

  @Override
  public com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel getParcel()
  {
    return contactModel;
  }

  public static final android.os.Parcelable.Creator<com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel$$Parcelable> CREATOR = new ContactModelCreator();

  @SuppressWarnings("unchecked")
  private static class ContactModelCreator implements android.os.Parcelable.Creator<com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel$$Parcelable>
  {


    @Override
    public com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel$$Parcelable createFromParcel(android.os.Parcel parcel)
    {
      // A new IdentityCollection here mirrors writeToParcel, so keys read from this parcel start
      // from an empty map.
      return new com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel$$Parcelable[] newArray(int size)
    {
      return new com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel$$Parcelable[size];
    }

  }

  ;
  public static com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel read(android.os.Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    // A known key that is only reserved belongs to an object still being built, which is treated
    // as a loop and fails; a fully stored key returns the existing object.
    if (identityMap.containsKey(identity))      {
      if (identityMap.isReserved(identity))      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel) identityMap.get(identity);
    }
    // The empty model is stored under a reserved key before its fields are read, then again under
    // the parcel's identity so later occurrences of that key resolve to it.
    int key = identityMap.reserve();
    com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel model = new com.ralnotec.sdk.web.helper.contact_service.contact_picker.model.ContactModel();
    identityMap.put(key, model);
    model.number = parcel.readString();
    model.name = parcel.readString();
    identityMap.put(identity, model);
    return model;
  }

}
