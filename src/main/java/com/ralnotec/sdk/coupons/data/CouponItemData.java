package com.ralnotec.sdk.coupons.data;

import com.torbetra.commonservice.proto.messages.CouponData;

import org.parceler.Parcel;

/**
 * A coupon of the coupon list, taken from the server's CouponData.
 */
@Parcel
public class CouponItemData extends BaseCouponItemData {
    public String couponCode;
    public String description;
    public String conditions;
    public String termsNCond;
    public String bountyText;
    public String couponType;
    public String name;
    public boolean isSelected;
    public int maxCount;
    public int usedCount;

    public CouponItemData() {
        itemType = TYPE_COUPON;
    }

    /**
     * Takes the coupon's fields from the server's CouponData. The CouponData message of this build
     * carries none of them yet (coupon_code, description, conditions, terms_n_cond, bounty_text,
     * coupon_type, name, max_count, used_count), so the item keeps its defaults until it does.
     */
    public void setData(CouponData couponData) {
        isSelected = false;
    }
}
