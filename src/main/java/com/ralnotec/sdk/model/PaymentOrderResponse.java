package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.Map;

/**
 * Order created for a payment, with the payload handed to the payment provider.
 */
@Parcel
public class PaymentOrderResponse {

    public String amount;
    public String code;
    public String orderUid;
    public Map<String, String> payLoad;
    public String message;
    public String currencyCode;
}
