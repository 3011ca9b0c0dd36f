/*
 * Holds one coupon row of the coupon list. setData copies it field by field from the server's
 * CouponData, the row type is always TYPE_COUPON, and the selection starts cleared.
 */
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

    /**
     * Marks the item as a coupon row (TYPE_COUPON, 2) before any field is filled. The header item
     * uses 1 instead.
     */
    public CouponItemData() {
        itemType = TYPE_COUPON;
    }

    /**
     * Takes the coupon's fields from the server's CouponData.
     */
    public void setData(CouponData couponData) {
        couponCode = couponData.getCouponCode();
        description = couponData.getDescription();
        conditions = couponData.getConditions();
        termsNCond = couponData.getTermsNCond();
        bountyText = couponData.getBountyText();
        couponType = couponData.getCouponType();
        name = couponData.getName();
        maxCount = couponData.getMaxCount();
        usedCount = couponData.getUsedCount();
        // The selection is reset on every copy, so an item refilled from fresh server data comes
        // back unselected.
        isSelected = false;
    }
}
