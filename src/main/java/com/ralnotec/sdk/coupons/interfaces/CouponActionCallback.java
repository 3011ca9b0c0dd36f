package com.ralnotec.sdk.coupons.interfaces;

/**
 * Told when a coupon has been applied to or removed from the cart.
 */
public interface CouponActionCallback {
    void onCouponApplied(String couponCode);

    void onCouponRemoved();
}
