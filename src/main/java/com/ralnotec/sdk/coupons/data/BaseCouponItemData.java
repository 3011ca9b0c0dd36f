package com.ralnotec.sdk.coupons.data;

import org.parceler.Parcel;

/**
 * An item of the coupon list; itemType is its row type (1 header, 2 coupon).
 */
@Parcel
public class BaseCouponItemData {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_COUPON = 2;

    public int itemType;
}
