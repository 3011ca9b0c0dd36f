/*
 * Lets Parceler move a ZendeskArticle through a Parcel with the same identity scheme. An object
 * seen earlier in the pass is written as its id only; otherwise a new id is written, then htmlUrl,
 * id, sectionId, title and body. Each of the two nullable Long fields gets a marker int so that
 * null survives the round trip.
 */
package com.ralnotec.sdk.helpsupport.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ZendeskArticle$$Parcelable implements Parcelable, ParcelWrapper<com.ralnotec.sdk.helpsupport.model.ZendeskArticle> {

  private com.ralnotec.sdk.helpsupport.model.ZendeskArticle zendeskArticle;

  public static final Parcelable.Creator<com.ralnotec.sdk.helpsupport.model.ZendeskArticle$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.helpsupport.model.ZendeskArticle$$Parcelable>() {
    @Override
    public com.ralnotec.sdk.helpsupport.model.ZendeskArticle$$Parcelable createFromParcel(Parcel parcel) {
      // Wraps the rebuilt article, starting from a fresh identity map.
      return new com.ralnotec.sdk.helpsupport.model.ZendeskArticle$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ralnotec.sdk.helpsupport.model.ZendeskArticle$$Parcelable[] newArray(int size) {
      return new com.ralnotec.sdk.helpsupport.model.ZendeskArticle$$Parcelable[size];
    }
  };

  public ZendeskArticle$$Parcelable(com.ralnotec.sdk.helpsupport.model.ZendeskArticle article) {
    zendeskArticle = article;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(zendeskArticle, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ralnotec.sdk.helpsupport.model.ZendeskArticle article, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(article);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(article));
      parcel.writeString(article.htmlUrl);
      // Example: a null id writes just -1; an id of 7 writes 1 and then 7L.
      if (article.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(article.id);
      }
      if (article.sectionId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(article.sectionId);
      }
      // title and body follow the two Long fields, matching the order read expects.
      parcel.writeString(article.title);
      parcel.writeString(article.body);
    }
  }

  public static com.ralnotec.sdk.helpsupport.model.ZendeskArticle read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A repeated id returns the instance already built. If that id is still reserved, the object
    // refers back to itself mid-build and reading stops with an exception.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralnotec.sdk.helpsupport.model.ZendeskArticle) identityMap.get(identity);
    }
    int realIdentity = identityMap.reserve();
    com.ralnotec.sdk.helpsupport.model.ZendeskArticle article = new com.ralnotec.sdk.helpsupport.model.ZendeskArticle();
    identityMap.put(realIdentity, article);
    article.htmlUrl = parcel.readString();
    // The condition is evaluated first, so the marker is read before the long. A negative marker
    // yields null and no long is read.
    article.id = parcel.readInt() < 0
        ? null
        : parcel.readLong();
    article.sectionId = parcel.readInt() < 0
        ? null
        : parcel.readLong();
    article.title = parcel.readString();
    article.body = parcel.readString();
    identityMap.put(identity, article);
    return article;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ralnotec.sdk.helpsupport.model.ZendeskArticle getParcel() {
    return zendeskArticle;
  }

}
