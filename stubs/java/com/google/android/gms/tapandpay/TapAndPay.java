/*
 * Stand-in for Google Pay's push provisioning client library (play-services-tapandpay, served only
 * by Google's repository). There is no Google Pay wallet on this host.
 */
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {
    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
