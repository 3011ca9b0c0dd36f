/*
 * Holds a status code and message, both strings, which Gson fills from JSON using the serialized
 * names and which are carried between Android components through StatusMessage$$Parcelable.
 */
package com.ralnotec.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class StatusMessage {

    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("message")
    public String message;

    public StatusMessage(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Both values appear in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "StatusMessage{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    // Needed by the generated Parcelable wrapper.
    public StatusMessage() {}
}
