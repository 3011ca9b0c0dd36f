/*
 * One page of transaction history: the total transaction count, this page's entries and a status
 * message, the same shape as CommonTransactionHistory.
 */
package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * A page of transaction history.
 */
@Parcel
public class TransactionHistoryResponse {

    public int totalTransactions;
    public List<TransactionHistory> transactionHistories;
    public StatusMessage statusMessage;
}
