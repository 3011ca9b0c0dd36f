package com.ralnotec.sdk.coupons.data;

/**
 * The header item of the coupon list.
 */
public class CouponsHeaderItemData extends BaseCouponItemData {
    public String title;

    public CouponsHeaderItemData() {
        itemType = TYPE_HEADER;
    }
}
