package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * Refund line of an order status.
 */
@Parcel
public class RefundStateInfo {

    public int icon;
    public String refundAmountState;
    public String refundAmunt;
}
