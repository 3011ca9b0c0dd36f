package com.ralnotec.sdk.coupons.interfaces;

/**
 * The coupon list's host: told of analytics events, dismissal and coupon results.
 */
public interface CouponListCallback {
    void eventDataForCouponCallback(String eventType, String couponName, String discount);

    void handleDismissCallback();

    void onApplyCouponSuccessCallback(String couponCode, String description);

    void onRemoveCouponSuccessCallback();
}
