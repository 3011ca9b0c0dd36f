/*
 * Binds one coupon row: a promo label with the code in bold colour, a description, conditions text
 * ending in a tappable terms label, and an optional row of progress circles for used versus
 * maximum counts. The constructor fixes the layout mode and subscribes the click streams once. The
 * click handlers read couponData and position from fields, so each bindData call retargets them
 * without subscribing again. Copy taps put the code on the clipboard, show a toast and publish to
 * selectionSubject. In mode 2 a tap on the whole row publishes instead, and taps on the terms
 * label publish to conditionsSubject. Subscriptions go into the disposables container supplied by
 * the caller.
 */
package com.ralnotec.sdk.coupons.adapter.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponItemData;
import com.ralnotec.sdk.coupons.data.CouponSelectionData;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;
import com.ralnotec.sdk.widget.CustomTypefaceSpan;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public class CouponItemViewHolder extends CouponsBaseViewHolder {

    public TextView couponCodeView;
    public TextView descriptionView;
    public TextView conditionsView;
    public TextView bountyView;
    public TextView copyView;
    public RelativeLayout bountyLayout;
    public RadioButton radioButton;
    public CompositeDisposable disposables;
    /**
     * Fixed at construction; only the value 2 changes behaviour here: the radio button is shown,
     * copy is hidden, and row taps select.
     */
    public int mode;
    public CouponItemData couponData;
    /**
     * Adapter position from the last bindData, sent with each selection event from the copy and
     * row handlers.
     */
    public int position;
    /**
     * Both subjects come from the caller; this holder only emits into them.
     */
    public PublishSubject<CouponSelectionData> selectionSubject;
    public PublishSubject<CouponSelectionData> conditionsSubject;
    public LinearLayout bountyProgressLayout;

    public CouponItemViewHolder(View itemView, int mode, CompositeDisposable disposables,
                                PublishSubject<CouponSelectionData> selectionSubject,PublishSubject<CouponSelectionData> conditionsSubject) {
        super(itemView);
        couponCodeView = itemView.findViewById(R.id.coupon_code_tv);
        descriptionView = itemView.findViewById(R.id.description_coupon_tv);
        conditionsView = itemView.findViewById(R.id.conditions_coupon_tv);
        // Needed so the ClickableSpan that buildStyledText adds to the conditions text receives
        // taps.
        conditionsView.setMovementMethod(LinkMovementMethod.getInstance());
        bountyView = itemView.findViewById(R.id.bounty_tv);
        bountyLayout = itemView.findViewById(R.id.bounty_layout);
        copyView = itemView.findViewById(R.id.copy_coupon_tv);
        radioButton = itemView.findViewById(R.id.radio_btn);
        bountyProgressLayout = itemView.findViewById(R.id.bounty_progress_layout);
        // Mode 2 shows a radio button and selects on item click instead of offering copy
        if(mode == 2){
            ViewUtils.setVisible(radioButton);
            ViewUtils.setGone(copyView);
        }else {
            ViewUtils.setGone(radioButton);
            ViewUtils.setVisible(copyView);
        }
        this.mode = mode;
        this.disposables = disposables;
        this.selectionSubject = selectionSubject;
        this.conditionsSubject=conditionsSubject;
        // Runs after mode is stored because bindClicks reads mode to decide whether to subscribe
        // row taps.
        bindClicks();
    }

    @Override
    public void bindData(BaseCouponItemData data, int position) {
        // The cast assumes only CouponItemData is bound to this holder; any other item type throws
        // ClassCastException.
        couponData = (CouponItemData) data;
        this.position = position;
        radioButton.setChecked(couponData.isSelected);
        ViewUtils.setText(descriptionView, couponData.description);
        // Here the promo label is the plain prefix, and the code is the highlighted part in
        // colorPrimary, with no click handling.
        couponCodeView.setText(buildStyledText(getContext().getString(R.string.nu_coupon_promo_code), couponData.couponCode,
                AndroidUtilities.getColor(R.attr.colorPrimary, getContext()),false,position));
        // Here the conditions are the plain prefix, and the terms label is the bold,
        // accent-coloured, tappable tail.
        conditionsView.setText(buildStyledText(couponData.conditions, getContext().getString(R.string.nu_t_and_c),
                AndroidUtilities.getColor(R.attr.colorAccent, getContext()),true,position));
        updateBounty();
    }

    public final void bindClicks() {
        // Reads couponData when tapped, so bindData must have run before any tap; the event's
        // third argument is true, unlike the row tap.
        disposables.add(RxViewUtil.click(copyView)
                .subscribe(o -> {
                    CommonUtils.copyToClipBoard(getContext(), couponData.couponCode);
                    NucleiApplication.getInstance().showToast(getContext()
                            .getString(R.string.nu_coupon_copy_message, couponData.couponCode));
                    selectionSubject.onNext(new CouponSelectionData(couponData, position,true));
                }));
        disposables.add(RxViewUtil.click(copyView)
                .subscribe(o -> {
                    CommonUtils.copyToClipBoard(getContext(), couponData.couponCode);
                    NucleiApplication.getInstance().showToast(getContext()
                            .getString(R.string.nu_coupon_copy_message, couponData.couponCode));
                    selectionSubject.onNext(new CouponSelectionData(couponData, position, true));
                }));

        if(mode == 2){
            // Row taps emit a selection event with false as the third argument; subscribed only in
            // mode 2, where the copy view is hidden.
            disposables.add(RxViewUtil.click(itemView)
                    .subscribe(o -> selectionSubject.onNext(new CouponSelectionData(couponData, position, false))));
        }
    }

    public final Context getContext(){
        return itemView.getContext();
    }

    public final void updateBounty() {
        // Progress is drawn only for a positive maximum with usedCount not above it, so maxCount 0
        // or usedCount 4 of 3 hides the whole bounty area.
        if(couponData.maxCount > 0 && couponData.usedCount <= couponData.maxCount) {
            // Holders are recycled, so old circles are cleared first; without this each bind would
            // add another set.
            bountyProgressLayout.removeAllViews();

            // One circle per allowed use: for maxCount 3 and usedCount 1, circle 1 is green and
            // circles 2 and 3 are gray, each with a 5dp right margin.
            for(int i = 1; i <=couponData.maxCount; i++) {
                ImageView view = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, CommonUtils.getDpInPixels(getContext(), 5), 0);
                view.setLayoutParams(params);
                if(i <= couponData.usedCount) {
                    view.setBackgroundResource(R.drawable.nu_green_circle_10dp);
                } else {
                    view.setBackgroundResource(R.drawable.nu_gray_circle_10dp);
                }
                bountyProgressLayout.addView(view);
            }
            ViewUtils.setText(bountyView, couponData.bountyText,View.GONE);
            ViewUtils.setVisible(bountyLayout);
        } else {
            ViewUtils.setGone(bountyLayout);
        }
    }

    /**
     * Joins prefix, a space when prefix is non-empty, and appendedText, then styles from
     * prefix.length() to the end. Example: prefix "Code" and text "AB" give "Code AB", length 7,
     * styled over indices 4 to 7, so the space is included. An empty prefix styles the whole
     * string.
     */
    public final SpannableStringBuilder buildStyledText(String prefix, String appendedText, int color, boolean enableClick, int position) {
        String text = prefix;
        if (!TextUtils.isEmpty(prefix)) {
            text += " ";
        }
        text += appendedText;
        int length = prefix.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan span = new ForegroundColorSpan(color);
        Typeface font = ViewUtils.getTypeface(ViewUtils.BOLD);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", font);
        builder.setSpan(typefaceSpan, length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(enableClick){
            // The position parameter is captured, so the event carries the position from the bind
            // that built this text, while couponData is read at tap time.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    conditionsSubject.onNext(new CouponSelectionData(couponData, position,false));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the default link drawing but removes the underline.
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(clickableSpan, length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(span, length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
