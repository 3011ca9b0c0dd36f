/*
 * RecyclerView adapter for the coupon listing that mixes section headers and coupon rows, choosing
 * the holder by each item's itemType. Each adapter creates two PublishSubjects, one for coupon
 * selection and one for terms clicks, and hands both to every coupon row holder. Callers subscribe
 * through the getters to receive those events. The adapter also stores the mode and passes it to
 * each row.
 */
package com.ralnotec.sdk.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.coupons.adapter.viewholder.CouponItemViewHolder;
import com.ralnotec.sdk.coupons.adapter.viewholder.CouponsBaseViewHolder;
import com.ralnotec.sdk.coupons.adapter.viewholder.CouponsHeaderHolder;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponSelectionData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class CouponsListingAdapter extends RecyclerView.Adapter<CouponsBaseViewHolder> {

  public ArrayList<BaseCouponItemData> items = new ArrayList<>();
  public CompositeDisposable disposables;
  /**
   * -1 means no item is selected. The adapter changes this value only through the setter; callers
   * use it to remember the last selected position.
   */
  public int previousSelectedItem = -1;
  /**
   * One subject is shared by all rows. A PublishSubject does not replay past events, so
   * subscribers must attach before rows emit.
   */
  public PublishSubject<CouponSelectionData> itemCouponSelectionSubject = PublishSubject.create();
  public PublishSubject<CouponSelectionData> tncClickSubject = PublishSubject.create();
  public int mode;

  public CouponsListingAdapter(List<BaseCouponItemData> data, int mode, CompositeDisposable disposables) {
    this.mode = mode;
    this.disposables = disposables;
    // The list is copied from the caller's data, so later changes to the source list are not seen
    // here.
    items.addAll(data);
  }

  public BaseCouponItemData getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public PublishSubject<CouponSelectionData> getItemCouponSelectionSubject() {
    return itemCouponSelectionSubject;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).itemType;
  }

  public int getPreviousSelectedItem() {
    return previousSelectedItem;
  }

  public PublishSubject<CouponSelectionData> getTncClickSubject() {
    return tncClickSubject;
  }

  public void setPreviousSelectedItem(int previousSelectedItem) {
    this.previousSelectedItem = previousSelectedItem;
  }

  @Override
  public void onBindViewHolder(CouponsBaseViewHolder holder, int position) {
    holder.bindData(items.get(position), position);
  }

  @Override
  public CouponsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CouponsBaseViewHolder holder;
    Context context = parent.getContext();
    // view type 1 is the section header
    if (viewType == BaseCouponItemData.TYPE_HEADER) {
      View itemView = LayoutInflater.from(context).inflate(R.layout.nu_item_coupons_header_layout, parent, false);
      holder = new CouponsHeaderHolder(itemView);
    } else {
      View itemView = LayoutInflater.from(context).inflate(R.layout.nu_item_listing_coupon_layout, parent, false);
      // Each row gets the listing mode and the shared subjects, so selection and terms events from
      // every row reach the same subscribers.
      holder = new CouponItemViewHolder(itemView, mode, disposables, itemCouponSelectionSubject, tncClickSubject);
    }
    return holder;
  }
}
