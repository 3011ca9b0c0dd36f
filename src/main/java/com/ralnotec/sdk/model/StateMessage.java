package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * One state line of an order status.
 */
@Parcel
public class StateMessage {

    public int icon;
    public String state;
}
