/*
 * Shows a coupon group's title in a header row of the coupon list.
 */
package com.ralnotec.sdk.coupons.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponsHeaderItemData;

/**
 * The header row of the coupon list: the coupon group's name.
 */
public class CouponsHeaderHolder extends CouponsBaseViewHolder {

    public CouponsHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseCouponItemData data, int position) {
        // The title is set only when the row view is a TextView, and any other view stays blank.
        // Here the item must be a CouponsHeaderItemData, or the cast throws ClassCastException.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(((CouponsHeaderItemData) data).title);
        }
    }
}
