/*
 * Shows a checkout coupon widget that either opens a coupon picker dialog or, when
 * isEmbeddedCouponsEnabled holds, lists coupons inline in a RecyclerView. onCreateView reads the
 * arguments, sets which layout is visible and wires clicks on the apply and applied layouts to
 * CouponsDialogFragment, which reports picks back through onCouponApplied and onCouponRemoved.
 * Apply, replace and remove requests reach the presenter only when the network is up. The
 * overridden success and failure methods then update appliedCouponCode and
 * appliedCouponDescription, hide the progress dialog, post EventBus events and notify the optional
 * CouponEventCallBack. One CompositeDisposable holds the click, load and adapter subscriptions
 * until onDestroyView clears it.
 */
package com.ralnotec.sdk.coupons.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.ListCouponsResponse;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.coupons.CouponsDialogFragment;
import com.ralnotec.sdk.coupons.adapter.CouponsCartReviewAdapter;
import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponAppliedEvent;
import com.ralnotec.sdk.coupons.data.CouponRemovedEvent;
import com.ralnotec.sdk.coupons.interfaces.CouponActionCallback;
import com.ralnotec.sdk.coupons.interfaces.CouponListCallback;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NuCouponController
        extends MvpController<CouponsViewPresenterContract.View, CouponsViewPresenterContract.Presenter>
        implements CouponsViewPresenterContract.View, CouponListCallback, CouponActionCallback {
    /**
     * Bundle keys written by newInstance and read back by readArguments; both sides must use the
     * same constants.
     */
    private static final String ARGUMENT_CART_ID = "cart_id";
    private static final String ARGUMENT_SUB_CATEGORY_ID = "subCategory_id";
    private static final String ARGUMENT_CATEGORY_ID = "category_id";

    public String cartId;
    public List<BaseCouponItemData> couponItems;
    public CouponsCartReviewAdapter cartReviewAdapter;

    public View applyLayout;
    public View appliedLayout;
    public View embeddedLayout;
    /**
     * Stays 0 unless the three-argument factory supplied it; only the value 1 can turn on embedded
     * mode.
     */
    public int categoryId;
    /**
     * Shared with the adapter in showCouponList, so item subscriptions are cleared together with
     * the click and load subscriptions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public TextView appliedDescriptionView;
    /**
     * Both null and "" count as nothing applied for the TextUtils.isEmpty check in
     * onCouponApplied; removal and apply failures set "", onRemoveCouponSuccessCallback sets null.
     */
    public String appliedCouponCode;
    public String appliedCouponDescription;
    public int subCategoryId;
    /**
     * Created lazily by showProgressDialog, so it is null until the first progress display and
     * hideProgressDialog checks for that.
     */
    public NucleiDialog progressDialog;
    /**
     * Optional listener; every use below checks it for null first.
     */
    public CouponEventCallBack callBack;

    public RecyclerView couponsRecyclerView;

    /**
     * No category values are stored, so readArguments leaves categoryId at 0 and embedded mode
     * stays off.
     */
    public static NuCouponController newInstance(String cartId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_CART_ID, cartId);
        return new NuCouponController(bundle);
    }

    /**
     * Embedded mode needs categoryId 1 here plus the preference flag.
     */
    public static NuCouponController newInstance(String cartId, int subCategoryId, int categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_CART_ID, cartId);
        bundle.putInt(ARGUMENT_SUB_CATEGORY_ID, subCategoryId);
        bundle.putInt(ARGUMENT_CATEGORY_ID, categoryId);
        return new NuCouponController(bundle);
    }

    public NuCouponController(Bundle args) {
        super(args);
    }

    @Override
    public void setContent(ListCouponsResponse data) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onNoContent() {
    }

    @Override
    public void onNetworkError(Throwable throwable) {
    }

    @Override
    public void handleDismissCallback() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public int getContentViewId() {
        return R.id.content_view;
    }

    @Override
    public int getNoContentViewId() {
        return R.id.noContent_view;
    }

    @Override
    public int getErrorViewId() {
        return R.id.error_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.loadingView;
    }

    @Override
    public int getNetworkErrorViewId() {
        return R.id.networkErrorView;
    }

    /**
     * Reads cartId and categoryId, so readArguments must already have run; otherwise cartId is
     * null and categoryId 0, which also disables the embedded load. subCategoryId is not passed
     * on.
     */
    @Override
    public CouponsViewPresenterContract.Presenter createPresenter() {
        CouponsViewPresenterContract.Presenter couponsListPresenter =
                NucleiApplication.getInstance().getComponent().provideCouponsListPresenter();
        couponsListPresenter.initData(cartId, categoryId);
        if (isEmbeddedCouponsEnabled()) {
            // Delivered on the main thread because showCoupons and showLoadError change view
            // visibility; keeping the subscription in disposables drops a late result after the
            // view is destroyed.
            disposables.add(couponsListPresenter.loadFromServer().observeOn(AndroidSchedulers.mainThread()).subscribe
                    (this::showCoupons, this::showLoadError));
        }
        return couponsListPresenter;
    }

    /**
     * Order matters: bindViews calls isEmbeddedCouponsEnabled, which needs categoryId from
     * readArguments, and bindClickListeners needs the layouts found by bindViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.nu_controller_nuclei_coupons, container, false);
        readArguments();
        bindViews(view);
        bindClickListeners();
        return view;
    }

    /**
     * Both layouts open the same dialog; click stream errors are logged instead of reaching
     * RxJava's global error handler.
     */
    public final void bindClickListeners() {
        disposables.add(RxViewUtil.click(applyLayout).subscribe(view -> openCouponsDialog(), Logger::log));
        disposables.add(RxViewUtil.click(appliedLayout).subscribe(view -> openCouponsDialog(), Logger::log));
    }

    /**
     * The progress dialog is shown before the network check; runIfNetworkAvailable hides it again
     * when offline.
     */
    public void applyCoupon(String couponCode) {
        showProgressDialog();
        runIfNetworkAvailable(() -> getPresenter().applyCoupon(cartId, couponCode));
    }

    /**
     * The presenter removes the current coupon and applies couponCode in one request; the progress
     * dialog comes from onCouponApplied, which calls this.
     */
    public final void replaceAppliedCoupon(String couponCode) {
        NucleiApplication.getInstance().showToast(R.string.nu_new_coupon_applied);
        runIfNetworkAvailable(() -> getPresenter().removeCouponAndApplyNewCoupon(cartId, couponCode));
    }

    /**
     * When offline the runnable is not run, a no-internet toast appears, and any progress dialog a
     * caller opened is dismissed so it does not stay on screen.
     */
    public final void runIfNetworkAvailable(Runnable runnable) {
        if (NetworkConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
            runnable.run();
        } else {
            NucleiApplication.getInstance().showToast(R.string.nu_no_internet_connection_msg);
            hideProgressDialog();
        }
    }

    /**
     * Embedded mode shows only embeddedLayout, otherwise only applyLayout; appliedLayout becomes
     * visible later through showAppliedCoupon.
     */
    public final void bindViews(View view) {
        applyLayout = view.findViewById(R.id.nu_coupon_apply_layout);
        appliedLayout = view.findViewById(R.id.nu_coupon_applied_layout);
        embeddedLayout = view.findViewById(R.id.nu_embedded_coupon_layout);
        appliedDescriptionView = view.findViewById(R.id.desc_applied_coupon_tv);
        couponsRecyclerView = view.findViewById(R.id.rv_coupon_card);
        if (isEmbeddedCouponsEnabled()) {
            ViewUtils.setVisible(embeddedLayout);
            ViewUtils.setGone(applyLayout);
            ViewUtils.setGone(appliedLayout);
        } else {
            ViewUtils.setVisible(applyLayout);
            ViewUtils.setGone(appliedLayout);
            ViewUtils.setGone(embeddedLayout);
        }
    }

    /**
     * cartId becomes null if its key is absent; the int fields are overwritten only when their
     * keys exist and otherwise keep their current value, 0 at first.
     */
    public final void readArguments() {
        cartId = getArgs().getString(ARGUMENT_CART_ID);
        if (getArgs().containsKey(ARGUMENT_SUB_CATEGORY_ID)) {
            subCategoryId = getArgs().getInt(ARGUMENT_SUB_CATEGORY_ID);
        }
        if (getArgs().containsKey(ARGUMENT_CATEGORY_ID)) {
            categoryId = getArgs().getInt(ARGUMENT_CATEGORY_ID);
        }
    }

    /**
     * The dialog gets the current code and description to show, and this controller as its
     * callback. The host activity must be an AppCompatActivity or the cast throws
     * ClassCastException.
     */
    public final void openCouponsDialog() {
        CouponsDialogFragment couponsDialogFragment = CouponsDialogFragment.newInstanceForCheckout(cartId,
                appliedCouponCode, appliedCouponDescription);
        couponsDialogFragment.setCouponCallback(this);
        couponsDialogFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                "CouponsDialogFragment");
        if (callBack != null) {
            callBack.onCouponApplyClicked();
        }
    }

    /**
     * Chooses an action by comparing with appliedCouponCode. With nothing applied it applies; with
     * "SAVE10" applied, picking "SAVE20" replaces and picking "SAVE10" only shows a toast. A plain
     * apply sent online takes the new code before the server answers, and apply failures reset it
     * to ""; a replace keeps the old code until the removal succeeds.
     */
    @Override
    public void onCouponApplied(String couponCode) {
        // showProgressDialog runs again inside applyCoupon; the second call creates no new dialog
        // while the first is still shown.
        showProgressDialog();
        if (TextUtils.isEmpty(appliedCouponCode)) {
            applyCoupon(couponCode);
            if (NetworkConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
                appliedCouponCode = couponCode;
            }
        } else if (!couponCode.equals(appliedCouponCode)) {
            replaceAppliedCoupon(couponCode);
        } else {
            hideProgressDialog();
            NucleiApplication.getInstance().showToast(NucleiApplication.getString(R.string.nu_coupon_already_applied));
        }
    }

    /**
     * Same pattern as applyCoupon: the progress dialog first, then the presenter call only when
     * online.
     */
    @Override
    public void onCouponRemoved() {
        showProgressDialog();
        runIfNetworkAvailable(() -> getPresenter().removeCoupon(cartId));
    }

    @Override
    public void eventDataForCouponCallback(String eventType, String couponName, String discount) {
        if (callBack != null) {
            callBack.onCouponEventCallBack(eventType, couponName, discount, appliedCouponCode);
        }
    }

    /**
     * Does nothing if no dialog was ever created; dismissal relies on NucleiDialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setCallBack(CouponEventCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * clear disposes the subscriptions but leaves the CompositeDisposable usable, so a later
     * onCreateView can add new ones.
     */
    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        disposables.clear();
    }

    /**
     * Example: categoryId 1 with the flag true gives true; categoryId 0 gives false without
     * reading the preference, because && stops early.
     */
    public final boolean isEmbeddedCouponsEnabled() {
        return categoryId == 1 &&
                NucleiPreferences.getInstance().getBoolean("embedded_coupons_enabled", false);
    }

    /**
     * Leaves embeddedLayout untouched; the description comes from the field, so set
     * appliedCouponDescription first.
     */
    public final void showAppliedCoupon() {
        ViewUtils.setGone(applyLayout);
        ViewUtils.setVisible(appliedLayout);
        appliedDescriptionView.setText(appliedCouponDescription);
    }

    @Override
    public void onApplyCouponSuccessCallback(String couponCode, String description) {
        appliedCouponCode = couponCode;
        appliedCouponDescription = description;
        showAppliedCoupon();
    }

    @Override
    public void onRemoveCouponSuccessCallback() {
        appliedCouponCode = null;
        appliedCouponDescription = null;
        ViewUtils.setGone(appliedLayout);
        ViewUtils.setVisible(applyLayout);
        if (callBack != null) {
            callBack.onRemoveCouponSuccess();
        }
    }

    @Override
    public void onApplyCouponSuccess(String couponName, String description) {
        hideProgressDialog();
        appliedCouponCode = couponName;
        appliedCouponDescription = description;
        NucleiApplication.getInstance().showToast(description);
        EventBus.getDefault().post(new CouponAppliedEvent(appliedCouponCode));
        if (callBack != null) {
            callBack.onCouponAppliedSuccess();
        }
    }

    @Override
    public void onRemoveCouponSuccess(boolean status) {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(R.string.nu_coupon_removed_successfully);
        EventBus.getDefault().post(new CouponRemovedEvent());
        if (callBack != null) {
            callBack.onRemoveCouponSuccess();
        }

        appliedCouponCode = "";
    }

    @Override
    public void onApplyCouponFailed() {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(R.string.nu_something_went_wrong);

        appliedCouponCode = "";
    }

    @Override
    public void onRemoveCouponFailed() {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(R.string.nu_something_went_wrong);
    }

    @Override
    public void onApplyCouponFailedWithMsg(String couponName) {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(couponName);

        appliedCouponCode = "";
    }

    /**
     * Listener for the host screen, set via setCallBack; the controller never calls it when it is
     * null.
     */
    public interface CouponEventCallBack {
        /**
         * CallBack method to communicate with callee from {@link NuCouponController}
         *
         * @param eventType eventType against which callBack should execute
         * @param couponName name of coupon
         * @param appliedCoupon code of the currently applied coupon
         */
        void onCouponEventCallBack(String eventType, String couponName, String description, String appliedCoupon);

        /**
         * Callback after the applied coupon has been removed
         */
        void onRemoveCouponSuccess();

        /**
         * Callback of coupon applied success
         */
        void onCouponAppliedSuccess();

        /**
         * Callback of apply coupon click, when the coupons dialog is opened
         */
        void onCouponApplyClicked();
    }

    /**
     * An empty list switches back to the dialog-based applyLayout, yet the adapter is still
     * installed with zero items.
     */
    public final void showCoupons(ListCouponsResponse listCouponsResponse) {
        couponItems = getPresenter().convertToLocalCouponsData(listCouponsResponse, false);
        if (couponItems.isEmpty()) {
            applyLayout.setVisibility(View.VISIBLE);
            embeddedLayout.setVisibility(View.GONE);
            appliedLayout.setVisibility(View.GONE);

        }
        showCouponList(couponItems);
    }

    /**
     * Every load failure gets the same fallback as an empty list: only applyLayout visible.
     */
    public final void showLoadError(Throwable throwable) {
        applyLayout.setVisibility(View.VISIBLE);
        embeddedLayout.setVisibility(View.GONE);
        appliedLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter on each call, passing the shared disposables and this controller; the
     * layout manager is reset each time too.
     */
    public final void showCouponList(List<BaseCouponItemData> couponItems) {
        cartReviewAdapter = new CouponsCartReviewAdapter(couponItems, disposables, this);
        couponsRecyclerView.setAdapter(cartReviewAdapter);
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Creates a dialog when none exists or the previous one is no longer shown; getView must be
     * non-null at that point.
     */
    public void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(getView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }
}
