/*
 * Base row holder for the coupon lists. A subclass binds one BaseCouponItemData per row, and
 * getContext gives it the context of the row's view.
 */
package com.ralnotec.sdk.coupons.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.coupons.data.BaseCouponItemData;

/**
 * A row of the coupon lists; binds one coupon item.
 */
public abstract class CouponsBaseViewHolder extends RecyclerView.ViewHolder {

    public CouponsBaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Receives the row's item and its adapter position. A subclass casts the item to its own data
     * type, as CouponsHeaderHolder does.
     */
    public abstract void bindData(BaseCouponItemData data, int position);
}
