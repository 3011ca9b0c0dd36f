package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * Category part of a transaction history entry.
 */
@Parcel
public class CategoryData {

    public String dateTime;
    public int amount;
    public String subTitle;
    public int countryCode;
    public String title;
    public String flagUrl;
    public String transactionId;
    public String operatorImageUrl;
}
