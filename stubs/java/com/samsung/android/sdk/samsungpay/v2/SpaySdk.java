/*
 * Stand-in for the Samsung Pay SDK (the wallet app's client library, not served by Maven Central).
 * There is no Samsung Pay on this host: the SDK objects can be built, and the wallet reports itself
 * as not supported.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

public abstract class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    public enum Brand { VISA, MASTERCARD, AMERICANEXPRESS, DISCOVER, UNKNOWN_CARD }

    public enum ServiceType { APP2APP, INAPP_PAYMENT, WEB_PAYMENT, MOBILE_TRANSIT }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }
}
