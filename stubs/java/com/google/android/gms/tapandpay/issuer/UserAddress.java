/*
 * Stand-in for the card holder address of Google Pay's TapAndPay API.
 */
package com.google.android.gms.tapandpay.issuer;

public class UserAddress {
}
