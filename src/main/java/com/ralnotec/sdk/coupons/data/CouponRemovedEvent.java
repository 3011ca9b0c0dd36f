package com.ralnotec.sdk.coupons.data;

/**
 * Posted on the EventBus when the cart's coupon has been removed.
 */
public class CouponRemovedEvent {
}
