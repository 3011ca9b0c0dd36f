package com.ralnotec.sdk.coupons.data;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A tap on a coupon row: the coupon, its position and whether it was the copy-code button.
 */
@Parcel
public class CouponSelectionData {
    public CouponItemData couponItemData;
    public int pos;
    public boolean isCopyCode;

    @ParcelConstructor
    public CouponSelectionData(CouponItemData couponItemData, int pos, boolean isCopyCode) {
        this.couponItemData = couponItemData;
        this.pos = pos;
        this.isCopyCode = isCopyCode;
    }
}
