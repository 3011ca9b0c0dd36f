/*
 * Static helpers that turn objects into bytes and back, either by Java serialization or by Android
 * Parcels, plus null-or-empty checks and a word-capitalising formatter. Bytes from serializeObject
 * are meant for deserialize, and bytes from marshall for unmarshall.
 */
package com.ralnotec.sdk.vitallibs.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.sdk.utilities.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class BasicUtils {
    /**
     * The cast to T is unchecked and erased, so a type mismatch only appears as a
     * ClassCastException where the caller uses the result.
     */
    public static <T> T deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ObjectInputStream is = new ObjectInputStream(in);
        return (T) is.readObject();
    }

    /**
     * Whitespace-only text counts as empty, so "  " returns true.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return (text == null || text.length() == 0 || text.toString().trim().length() == 0);
    }

    /**
     * The parcel goes back to the pool once its bytes are copied out, so only the array outlives
     * the call.
     */
    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Returns null instead of throwing when writing fails, for example on a non-serializable
     * field; the error is only logged.
     */
    public static <T> byte[] serializeObject(T object) {
        byte[] yourBytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            out.flush();
            yourBytes = bos.toByteArray();
        } catch (IOException e) {
            Logger.log("converting byte[] error", e.getMessage());
        }
        return yourBytes;
    }

    /**
     * Capitalises each space-separated word and lower-cases the rest, adding a space after each
     * piece until the output is as long as the input; for "hELLO  wORLD" the empty token between
     * the spaces keeps both, giving "Hello  World".
     */
    public static String toCamelCase(String s) {
        if (s == null) return null;
        final StringBuilder camelCaps = new StringBuilder(s.length());
        String[] arr = s.split(" ");
        for (String value : arr) {
            if (!value.isEmpty()) {
                camelCaps.append(value.substring(0, 1).toUpperCase());
                camelCaps.append(value.substring(1).toLowerCase());
            }
            if (camelCaps.length() != s.length()) {
                camelCaps.append(" ");
            }
        }
        return camelCaps.toString();
    }

    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // rewind so the parcel can be read from the start
        parcel.setDataPosition(0);
        return parcel;
    }

    public static boolean isNullOrEmpty(Object[] o) {
        return o == null || o.length == 0;
    }

    /**
     * True if the array is null or any element is null or blank; a call with no arguments returns
     * false.
     */
    public static boolean isNullOrEmpty(String... str) {
        if (str != null) {
            for (String s : str) {
                if (isNullOrEmpty(s)) return true;
            }
            return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Zero counts as empty, like null.
     */
    public static boolean isNullOrEmpty(Integer intClass) {
        return intClass == null || intClass.intValue() == 0;
    }

    public static boolean isNullOrEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

}
