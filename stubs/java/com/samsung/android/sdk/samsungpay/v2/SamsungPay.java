/*
 * Stand-in for the Samsung Pay SDK's wallet status client. No Samsung Pay app is installed here.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

public class SamsungPay extends SpaySdk {
    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }
}
