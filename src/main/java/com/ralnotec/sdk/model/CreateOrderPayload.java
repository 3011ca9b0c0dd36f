package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.HashMap;

/**
 * Cart to turn into an order, with extra values for the order call.
 */
@Parcel
public class CreateOrderPayload {

    public String cartUid;
    public HashMap<String, String> additionalData;
}
