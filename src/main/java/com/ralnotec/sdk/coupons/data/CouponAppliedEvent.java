package com.ralnotec.sdk.coupons.data;

/**
 * Posted on the EventBus when a coupon has been applied to the cart.
 */
public class CouponAppliedEvent {
    public final String couponCode;

    public CouponAppliedEvent(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
