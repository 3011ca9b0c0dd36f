/*
 * Holds a label, an int action type and a deep link; Gson fills label from the JSON key "display".
 */
package com.ralnotec.sdk.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CTA {

    @SerializedName("display")
    public String label;

    @SerializedName("action_type")
    public int actionType;

    @SerializedName("deeplink")
    public String deeplink;
}
