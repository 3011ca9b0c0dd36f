/*
 * Carries an order id, two string-to-string maps and a StatusMessage. Gson fills them from JSON
 * using the names given in @SerializedName, and TotalOrderValueResponse$$Parcelable moves them
 * between Android components.
 */
package com.ralnotec.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

import org.parceler.Parcel;

@Parcel
public class TotalOrderValueResponse {

    @Expose
    @SerializedName("paymentInfo")
    public LinkedHashMap<String, String> paymentInfo;
    @Expose
    @SerializedName("categoryData")
    public LinkedHashMap<String, String> categoryData;
    @Expose
    @SerializedName("order_id")
    public String orderId;
    @Expose
    @SerializedName("statusMessage")
    public StatusMessage statusMessage;

    public TotalOrderValueResponse(String orderId, LinkedHashMap<String, String> categoryData, LinkedHashMap<String, String> paymentInfo, StatusMessage statusMessage) {
        this.orderId = orderId;
        this.categoryData = categoryData;
        this.paymentInfo = paymentInfo;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "TotalOrderValueResponse{" +
                "orderId='" + orderId + '\'' +
                ", categoryData=" + categoryData +
                ", paymentInfo=" + paymentInfo +
                ", statusMessage=" + statusMessage +
                '}';
    }

    // Needed by the generated Parcelable wrapper.
    public TotalOrderValueResponse() {}
}
