package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.Map;

/**
 * Payment values handed on to the payment provider.
 */
@Parcel
public class PaymentPayloadObject {

    public Map<String, String> paymentsInfo;
}
