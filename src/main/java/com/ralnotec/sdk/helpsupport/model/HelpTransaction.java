package com.ralnotec.sdk.helpsupport.model;

import org.parceler.Parcel;

/**
 * A transaction shown on the help screens.
 */
@Parcel
public class HelpTransaction {

    public String date;
    public String amount;
    public String orderId;
    public String tittle;
    public String logoUrl;
    public String status;
}
