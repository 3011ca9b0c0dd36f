/*
 * Shows a coupon in the cart review with its code, a description ending in a tappable terms label,
 * and apply and remove buttons. Button taps only forward to the CouponActionCallback. The row
 * changes its look only when a CouponAppliedEvent or CouponRemovedEvent arrives while it is
 * attached. The last applied code is kept in appliedCode, so a rebind can tell whether this row's
 * coupon is the applied one. Tapping the terms label opens a conditions dialog on the hosting
 * activity.
 */
package com.ralnotec.sdk.coupons.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponAppliedEvent;
import com.ralnotec.sdk.coupons.data.CouponItemData;
import com.ralnotec.sdk.coupons.data.CouponRemovedEvent;
import com.ralnotec.sdk.coupons.dialog.CouponsConditionsDialog;
import com.ralnotec.sdk.coupons.interfaces.CouponActionCallback;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Cart row with apply and remove buttons. bindData restores the applied look from the last event;
 * EventBus events update it.
 */
public class CouponsCartReviewItemViewHolder extends CouponsBaseViewHolder {

    public TextView couponCodeView;
    public TextView descriptionView;
    public NuTextView applyCtaView;
    public NuTextView removeCtaView;
    public CompositeDisposable disposables;
    public CouponActionCallback callback;
    /**
     * Placeholder until the first bindData replaces it with the bound item.
     */
    public CouponItemData couponItem = new CouponItemData();
    /**
     * Code from the latest applied event this holder saw; it is null before any event or after a
     * removal, and equals(null) is false, so the row then shows as not applied.
     */
    public String appliedCode;

    public CouponsCartReviewItemViewHolder(View itemView, CompositeDisposable disposables,
                                           CouponActionCallback callback) {
        super(itemView);
        bindViews(itemView);
        this.disposables = disposables;
        this.callback = callback;
        // Every holder attached to the window receives every applied or removed event and decides
        // for itself whether it is affected.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(CouponsCartReviewItemViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(CouponsCartReviewItemViewHolder.this);
            }
        });
        bindClicks();
    }

    @Override
    public void bindData(BaseCouponItemData data, int position) {
        couponItem = (CouponItemData) data;
        ViewUtils.setText(couponCodeView, couponItem.couponCode);
        // Description and terms label are joined by a space, and only the label is made clickable.
        String conditionsText = couponItem.description + " " + getContext().getString(R.string.nu_t_and_c);
        SpannableString ss = new SpannableString(conditionsText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                showConditions();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ViewUtils.setFont(ds, ViewUtils.BOLD);
            }
        };
        // indexOf finds the first occurrence, so if the description contains the label text the
        // span lands there. Example: description "Flat 10% off" with a label "T&C" gives start 13
        // and end 16.
        int startIndex = conditionsText.indexOf(getContext().getString(R.string.nu_t_and_c));
        int endIndex = startIndex + getContext().getString(R.string.nu_t_and_c).length();
        ss.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(ss);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // Restores the right look for a recycled holder that previously showed a different coupon.
        updateCouponUI(couponItem.couponCode.equals(appliedCode));
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    public final void notifyApplied() {
        // A null callback makes the tap a no-op; the row itself waits for the matching event
        // before changing its look.
        if (null != callback) {
            callback.onCouponApplied(couponItem.couponCode);
        }
    }

    public final void notifyRemoved() {
        if (null != callback) {
            callback.onCouponRemoved();
        }
    }

    public final void showConditions()
    {
        CouponsConditionsDialog dialog = CouponsConditionsDialog.newInstance(couponItem);
        // The cast requires the holder's context to be an AppCompatActivity;
        // commitAllowingStateLoss avoids an exception if the activity state is already saved.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, "CouponsConditionsDialog").commitAllowingStateLoss();
    }

    @Subscribe
    public void onCouponAppliedEvent(CouponAppliedEvent event)
    {
        // Any applied event overwrites appliedCode, so only the row with the matching code shows
        // as applied and every other attached row reverts.
        appliedCode = event.getCouponCode();
        if (couponItem.couponCode.equals(appliedCode)) {
            updateCouponUI(true);
        } else {
            updateCouponUI(false);
        }
    }

    @Subscribe
    public void onCouponRemovedEvent(CouponRemovedEvent event)
    {
        // Removal is not tied to one coupon: every attached row clears its applied code and shows
        // the apply button.
        appliedCode = null;
        updateCouponUI(false);
    }

    public void updateCouponUI(boolean couponApplied) {
        if (couponApplied) {
            ViewUtils.setGone(applyCtaView);
            ViewUtils.setVisible(removeCtaView);
            couponCodeView.setTextColor(Color.BLACK);
            // Appends a 10-character suffix to the current text, so the colour span from 0 to 10
            // covers all of " (applied)"; the colour is set only on API 23 and above, where
            // Context.getColor exists.
            String couponCodeText = couponCodeView.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(couponCodeText);
            SpannableString suffixSpannable = new SpannableString(" (applied)");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getColor(R.color.nu_green_299A54));
                suffixSpannable.setSpan(colorSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(suffixSpannable);
            couponCodeView.setText(builder);
        } else {
            ViewUtils.setGone(removeCtaView);
            ViewUtils.setVisible(applyCtaView);
            // Setting the text back to the bare code drops any applied suffix added earlier.
            couponCodeView.setText(couponItem.couponCode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                couponCodeView.setTextColor(getContext().getColor(R.color.nu_green_299A54));
            }
        }
    }

    public final void bindViews(View itemView) {
        couponCodeView = itemView.findViewById(R.id.coupon_code_tv);
        descriptionView = itemView.findViewById(R.id.description_coupon_tv);
        applyCtaView = itemView.findViewById(R.id.coupon_apply_cta);
        removeCtaView = itemView.findViewById(R.id.coupon_remove_cta);
        // Rows start in the not-applied state until bindData or an event says otherwise.
        ViewUtils.setGone(removeCtaView);
    }

    public final void bindClicks() {
        // Subscribed once per holder; notifyApplied reads couponItem when tapped, so it sends the
        // code of the coupon currently bound.
        disposables.add(RxViewUtil.click(applyCtaView)
                .subscribe(o -> notifyApplied()));
        disposables.add(RxViewUtil.click(removeCtaView)
                .subscribe(o -> notifyRemoved()));
    }
}
