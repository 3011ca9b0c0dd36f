/*
 * Holds the data that starts a payment: the payment itself, a provider string, a delegate flag
 * kept as a string, and category and order payloads. Gson maps it from JSON by the SerializedName
 * keys, and the Parcelable wrappers copy it in and out of Parcels by setting its public fields
 * directly.
 */
package com.ralnotec.sdk.payments.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class NucleiPaymentInitData {

    @SerializedName("payload")
    public NucleiPayment nucleiPayment;

    /**
     * Defaults to "" so a JSON without this key leaves an empty string, not null, when Gson uses
     * the no-argument constructor.
     */
    @SerializedName("provider")
    public String provider = "";

    /**
     * Read from the JSON key DELEGATE_REQUEST_TO_PAYMENT_AGGREGATOR. It is a String, so callers
     * compare text and not a boolean.
     */
    @SerializedName("DELEGATE_REQUEST_TO_PAYMENT_AGGREGATOR")
    public String shouldContinueToPaymentFlow = "";

    @SerializedName("category_payload")
    public CategoryPayload categoryPayload;

    @SerializedName("order_payload")
    public OrderPayload orderPayload;

    @Parcel
    public static class CategoryPayload {
        @SerializedName("vendor_name")
        public String vendorName = "";

        @SerializedName("remarks")
        public String remarks = "";

        @SerializedName("category_name")
        public String categoryName = "";

        /**
         * Starts as an empty map. Reading a Parcel replaces it, with null if a null map was
         * written.
         */
        @SerializedName("category_metadata")
        public Map<String, String> categoryDetails = new HashMap<>();

        @SerializedName("category_id")
        public int categoryId;

        @SerializedName("param1")
        public String param1 = "";

        @SerializedName("param2")
        public String param2 = "";

        @SerializedName("param3")
        public String param3 = "";

    }

    @Parcel
    public static class OrderPayload {
        @SerializedName("transaction_id")
        public String transactionId = "";
    }

}
