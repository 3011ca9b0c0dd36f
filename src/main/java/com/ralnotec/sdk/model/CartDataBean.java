/*
 * Holds a cart with its price breakdown and wallet details; the nested classes are Parceler types
 * too, so the whole cart can be parcelled.
 */
package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * A cart with its price and the wallet cash applied to it.
 */
@Parcel
public class CartDataBean {

    public WalletDetails walletDetails;
    public double modifiedCartAmount;
    public String cartId;
    public PriceDetails priceDetails;
    public String cartState;
    /**
     * partnerId and categoryId are ints here, whereas TransactionHistory keeps categoryId as a
     * String.
     */
    public int partnerId;
    public int categoryId;

    @Parcel
    public static class PriceDetails {
        public double price;
        public double discount;
        public String currencySymbol;
        public double tax;
        public String currencyCode;
    }

    @Parcel
    public static class WalletDetails {
        public double walletTotalBalance;
        public String walletName;
        public double walletAppliedAmount;
        public String banner;
        public boolean userBlocked;
        public double walletRollbackAmount;
    }
}
