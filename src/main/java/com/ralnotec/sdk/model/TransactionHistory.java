/*
 * One transaction-history entry: order id, amount, currency, state, string timestamps and its
 * category details.
 */
package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * One entry of a transaction history.
 */
@Parcel
public class TransactionHistory {

    public String createdAt;
    public int amount;
    public String orderId;
    public CategoryData categoryData;
    public String currency;
    public String state;
    public String categoryId;
    public String updatedAt;
}
