/*
 * Shows a coupon's terms and description in a dialog with no title bar and a dismiss button.
 * newInstance stores the coupon in the fragment arguments under "coupon_data". onCreateView
 * inflates the layout, creates the subscription container and calls initView, which finds the
 * views, wires the dismiss click and then calls bindCouponData to read the coupon back and fill
 * the views. The click subscription is handed to RxUtil.onLifeCycleUnsubscribe in onDestroyView.
 */
package com.ralnotec.sdk.coupons.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.fragment.BaseDialogFragment;
import com.ralnotec.sdk.coupons.data.CouponItemData;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.parceler.Parcels;

public class CouponsConditionsDialog extends BaseDialogFragment {

    public TextView conditionsText;
    public TextView descriptionText;
    public TextView dismissButton;
    public CompositeDisposable disposables;

    public CouponsConditionsDialog() {
    }

    /**
     * Parcels.wrap makes the coupon storable in the Bundle, so the dialog can rebuild it from its
     * arguments when the framework recreates the fragment.
     */
    public static CouponsConditionsDialog newInstance(CouponItemData couponData) {
        Bundle args = new Bundle();
        CouponsConditionsDialog couponsDailog = new CouponsConditionsDialog();
        args.putParcelable("coupon_data", Parcels.wrap(couponData));
        couponsDailog.setArguments(args);
        return couponsDailog;
    }

    public final void initView(View rootView) {
        conditionsText = rootView.findViewById(R.id.text_conditions_coupons);
        descriptionText = rootView.findViewById(R.id.text_desc_coupons);
        dismissButton = rootView.findViewById(R.id.cta_dismiss_coupons);
        // The views start hidden; bindCouponData makes all three visible again before filling
        // them.
        ViewUtils.setGone(conditionsText, dismissButton,descriptionText);

        // Adding to disposables needs the container to exist already, which is why onCreateView
        // creates it before calling this method.
        disposables.add(RxViewUtil.click(dismissButton).subscribe(aVoid -> getDialog().dismiss()));
        bindCouponData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nu_dialog_conditions_coupons, container, false);
        // Window.requestFeature has to be called before content is added to the window, so it runs
        // here during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//so no title will be shown
        // Must come before initView, which adds the dismiss subscription to this container;
        // otherwise that call would hit a null field.
        disposables = new CompositeDisposable();
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        RxUtil.onLifeCycleUnsubscribe(disposables);
        super.onDestroyView();
    }

    public final void bindCouponData() {
        // Relies on the arguments set by newInstance; a dialog built with the bare constructor has
        // no arguments, and the lookup here would fail.
        CouponItemData couponData = Parcels.unwrap(getArguments().getParcelable("coupon_data"));
        ViewUtils.setVisible(conditionsText, dismissButton,descriptionText);
        // Lets long terms scroll inside the text view.
        conditionsText.setMovementMethod(new ScrollingMovementMethod());
        ViewUtils.setHtml(conditionsText, couponData.termsNCond, View.GONE);
        ViewUtils.setText(descriptionText, couponData.description, View.GONE);
    }

}
