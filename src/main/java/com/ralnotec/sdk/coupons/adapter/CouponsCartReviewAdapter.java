/*
 * RecyclerView adapter for coupons shown during cart review. It copies the given items into its
 * own list and reports each item's itemType as its view type. Every item is bound with the same
 * layout and view holder class, and each holder receives the shared disposables and action
 * callback.
 */
package com.ralnotec.sdk.coupons.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.coupons.adapter.viewholder.CouponsCartReviewItemViewHolder;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.interfaces.CouponActionCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CouponsCartReviewAdapter extends RecyclerView.Adapter<CouponsCartReviewItemViewHolder> {

  public CouponActionCallback actionCallback;

  public ArrayList<BaseCouponItemData> items = new ArrayList<>();

  public CompositeDisposable disposables;

  public CouponsCartReviewAdapter(List<BaseCouponItemData> data, CompositeDisposable disposables,
      CouponActionCallback actionSubject) {
    this.disposables = disposables;
    // The items are copied, so later changes to the caller's list do not reach the adapter. A null
    // data list makes addAll throw a NullPointerException.
    items.addAll(data);
    this.actionCallback = actionSubject;
  }

  public BaseCouponItemData getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The type is reported per item, but onCreateViewHolder ignores it and inflates the same row
    // layout for every type.
    return items.get(position).itemType;
  }

  @Override
  public void onBindViewHolder(CouponsCartReviewItemViewHolder holder, int position) {
    // The position is handed to the holder along with the item.
    holder.bindData(items.get(position), position);
  }

  @Override
  public CouponsCartReviewItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).
        inflate(R.layout.nu_item_cart_review_coupon_layout, parent, false);
    return new CouponsCartReviewItemViewHolder(itemView, disposables, actionCallback);
  }
}
