package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * State of an order as the order status call gives it.
 */
@Parcel
public class OrderStatusResponse {

    public String date;
    public boolean refundInfoRequired;
    public String notes;
    public boolean pollingRequired;
    public String orderId;
    public List<StateMessage> stateMessage;
    public RefundStateInfo refundStateInfo;
}
