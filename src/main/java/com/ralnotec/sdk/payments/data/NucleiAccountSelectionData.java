/*
 * Plain data holder for an account selection, mapped to snake_case JSON keys by Gson and made
 * parcelable through Parceler.
 */
package com.ralnotec.sdk.payments.data;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NucleiAccountSelectionData {
    @SerializedName("category_payload")
    public NucleiPaymentInitData.CategoryPayload categoryPayload;

    @SerializedName("amount")
    public String amount;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("currency_code")
    public String currencyCode;

}
