/*
 * One page of recharge history: the total transaction count, this page's entries and a status
 * message.
 */
package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * A page of recharge history.
 */
@Parcel
public class CommonTransactionHistory {

    public int totalTransactions;
    public List<TransactionHistory> rechargeHistories;
    public StatusMessage statusMessage;
}
