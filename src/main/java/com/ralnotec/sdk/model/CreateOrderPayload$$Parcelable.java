/*
 * Writes a CreateOrderPayload to an Android Parcel and reads it back: cartUid, then the
 * additionalData map as a count followed by alternating key and value strings. The
 * IdentityCollection tracks only the payload object itself; map keys and values are plain strings
 * and are written every time. read rebuilds the map as a HashMap, so the entry order produced by
 * the source map's iterator is not kept.
 */
package com.ralnotec.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked","rawtypes"})
public class CreateOrderPayload$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralnotec.sdk.model.CreateOrderPayload>
{

    // The wrapped instance, which getParcel returns as it was given.
    private com.ralnotec.sdk.model.CreateOrderPayload createOrderPayload$$0;

    public CreateOrderPayload$$Parcelable(com.ralnotec.sdk.model.CreateOrderPayload payload) {
        createOrderPayload$$0 = payload;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(createOrderPayload$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ralnotec.sdk.model.CreateOrderPayload payload, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this payload was already written in the current pass, so only
        // the key is emitted.
        int identity = identityMap .getKey(payload);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(payload));
            parcel .writeString(payload .cartUid);
            // A null map writes -1 and an empty map 0. For example, two entries write 2, key1,
            // value1, key2, value2.
            if (payload .additionalData == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(payload .additionalData.size());
                java.util.Iterator iterator = payload .additionalData.entrySet().iterator();
                while (iterator .hasNext()) {
                    java.util.Map.Entry entry = ((java.util.Map.Entry) iterator .next());
                    // Every key and value must be a String or null; the casts throw
                    // ClassCastException for any other type.
                    parcel .writeString(((String) entry .getKey()));
                    parcel .writeString(((String) entry .getValue()));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ralnotec.sdk.model.CreateOrderPayload getParcel() {
        return createOrderPayload$$0;
    }

    public final static Parcelable.Creator<CreateOrderPayload$$Parcelable> CREATOR = new Parcelable.Creator<com.ralnotec.sdk.model.CreateOrderPayload$$Parcelable>() {


        @Override
        public com.ralnotec.sdk.model.CreateOrderPayload$$Parcelable createFromParcel(Parcel parcel) {
            return new CreateOrderPayload$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ralnotec.sdk.model.CreateOrderPayload$$Parcelable[] newArray(int size) {
            return new CreateOrderPayload$$Parcelable[size] ;
        }

    }
    ;

    // Returns the known instance for a key already seen and throws if that key is reserved.
    // Otherwise it reads cartUid and then the map.
    public static com.ralnotec.sdk.model.CreateOrderPayload read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ralnotec.sdk.model.CreateOrderPayload) identityMap .get(identity));
        }
        int reservedKey = identityMap .reserve();
        com.ralnotec.sdk.model.CreateOrderPayload payload = new com.ralnotec.sdk.model.CreateOrderPayload();
        // The payload is registered under its reserved key before cartUid and the map are read.
        identityMap .put(reservedKey, payload);
        payload.cartUid = parcel .readString();
        int length = parcel .readInt();
        // a negative length marks a null map
        java.util.Map additionalData;
        if (length < 0) {
            additionalData = ((java.util.Map) null);
        } else {
            // The initial capacity is computed by MapsUtil.initialHashMapCapacity from the entry
            // count instead of using the count itself.
            java.util.HashMap map = ((java.util.HashMap) new java.util.HashMap(MapsUtil.initialHashMapCapacity(length)));
            for (int i = 0; i < length; i ++) {
                Object key = parcel .readString();
                // The key and value are taken in the same alternating order write used; a repeated
                // key would overwrite the earlier value, but entries written from one map never
                // repeat a key.
                Object value = parcel .readString();
                map .put(key, value);
            }
            additionalData = ((java.util.Map) map);
        }
        // The field receives either null or the HashMap built above.
        payload.additionalData = ((java.util.HashMap) additionalData);
        // Ties the key from the stream to the filled payload.
        identityMap .put(identity, payload);
        return payload;
    }

}
