/*
 * Shows coupons in one of two modes, a category listing or a checkout flow for a cart, as a
 * Conductor controller on an MVP load, content and error base. Static launchers pack arguments
 * into a Bundle and push the controller; onControllerViewInitialized reads them, binds views and
 * wires Rx listeners. Loaded data reaches setContent, becomes local item data and fills the
 * adapter, whose selection and terms-click streams feed the code field or a conditions dialog.
 * Apply and remove actions show a progress dialog and call the presenter, whose success and
 * failure callbacks hide it, update the applied-coupon row and report to an optional
 * CouponListCallback.
 */
package com.ralnotec.sdk.coupons.controller;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.ListCouponsResponse;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseMvpLceController;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.coupons.CouponsViewState;
import com.ralnotec.sdk.coupons.adapter.CouponsListingAdapter;
import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponItemData;
import com.ralnotec.sdk.coupons.data.CouponSelectionData;
import com.ralnotec.sdk.coupons.dialog.CouponsConditionsDialog;
import com.ralnotec.sdk.coupons.dialog.CouponsConditionsDialogForFlutter;
import com.ralnotec.sdk.coupons.interfaces.CouponListCallback;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuEditText;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CouponsListingController extends BaseMvpLceController<CouponsViewPresenterContract.View, CouponsViewPresenterContract.Presenter, CouponsViewState, ListCouponsResponse>
        implements CouponsViewPresenterContract.View {

    public static final String TAG = "CouponsListingController";
    private static final String ARG_FROM_CATEGORY_ID = "category_id";
    private static final String ARG_FROM_CART_ID = "cart_id";
    private static final String APPLIED_COUPON_CODE = "applied_coupon_code";
    private static final String APPLIED_COUPON_MSG = "applied_coupon_msg";
    private static final String ARG_MODE = "mode";

    /**
     * Values stored under ARG_MODE; readArguments falls back to MODE_LIST_COUPONS when the key is
     * absent, and only MODE_CHECKOUT_COUPONS shows the code entry layout.
     */
    private static final int MODE_LIST_COUPONS = 1;
    private static final int MODE_CHECKOUT_COUPONS = 2;

    public int categoryId;
    public int mode;
    public String cartId;
    public RecyclerView couponsRecyclerView;
    public NuEditText couponEditText;
    public Button applyButton;
    public String appliedCouponCode;
    public String appliedCouponMsg;
    public View appliedCouponLayout;
    public TextView appliedCouponDescView;
    public ImageView removeCouponIcon;
    public CouponsListingAdapter adapter;
    public ErrorView errorView;
    public LinearLayout noCouponsLayout;
    public List<BaseCouponItemData> couponsData;
    public CouponListCallback couponCallback;
    public NucleiDialog progressDialog;
    /**
     * Either "Manual", set by the text watcher on any edit, or "Listing", set after picking a list
     * item; it is sent with analytics events in the callbacks.
     */
    public String source;
    /**
     * Index of the last item in the current list, e.g. 4 for five items; it is sent as a string
     * with each coupon event.
     */
    public int lastItemIndex;
    /**
     * Counts failed apply attempts for the life of this controller; it only increases, so the
     * first failure reports "1".
     */
    public int failureCount = 0;

    public CouponsListingController(Bundle args) {
        super(args);
    }

    public static CouponsListingController newInstanceForCategory(int categoryId) {

        Bundle args = new Bundle();
        args.putInt(ARG_FROM_CATEGORY_ID, categoryId);
        args.putInt(ARG_MODE, MODE_LIST_COUPONS);
        return new CouponsListingController(args);
    }

    public static CouponsListingController newInstanceForCart(String cartId, String appliedCouponCode, String appliedCouponMsg) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM_CART_ID, cartId);
        args.putString(APPLIED_COUPON_CODE, appliedCouponCode);
        args.putString(APPLIED_COUPON_MSG, appliedCouponMsg);
        args.putInt(ARG_MODE, MODE_CHECKOUT_COUPONS);
        return new CouponsListingController(args);
    }

    /**
     * Tags the transaction with the short name, so the class-name lookup in
     * launchNgetCouponsForCheckout does not find list-mode controllers.
     */
    public static CouponsListingController launchNgetCouponsForList(Router router, int categoryId) {
        CouponsListingController controller = newInstanceForCategory(categoryId);
        router.pushController(RouterTransaction.with(controller)
                .tag("CouponsListingController")
                .pushChangeHandler(new VerticalChangeHandler(false))
                .popChangeHandler(new VerticalChangeHandler()));
        return controller;
    }

    /**
     * An existing checkout controller is popped only when a non-empty applied code is passed; with
     * an empty code the new controller is pushed on top of it.
     */
    public static Controller launchNgetCouponsForCheckout(Router router, String cartId, String appliedCouponCode, String appliedCouponMsg) {
        if (router.getControllerWithTag(CouponsListingController.class.getName()) != null) {
            if (!BasicUtils.isNullOrEmpty(appliedCouponCode)) {
                router.popController(router.getControllerWithTag(CouponsListingController.class.getName()));
            }
        }
        CouponsListingController controller = newInstanceForCart(cartId, appliedCouponCode, appliedCouponMsg);
        // The second tag call replaces the first, so this transaction ends up tagged with the
        // fully qualified class name that the lookup above searches for.
        router.pushController(RouterTransaction.with(controller)
                .tag("CouponsListingController")
                .pushChangeHandler(new VerticalChangeHandler(false))
                .popChangeHandler(new VerticalChangeHandler())
                .tag(CouponsListingController.class.getName()));
        return controller;
    }

    public final void readArguments() {
        mode = getArgs().getInt(ARG_MODE, MODE_LIST_COUPONS);
        // Only the field for the current mode is filled; in list mode cartId stays null, and in
        // checkout mode categoryId stays 0.
        if (mode == MODE_LIST_COUPONS) {
            categoryId = getArgs().getInt(ARG_FROM_CATEGORY_ID, 0);
        } else {
            cartId = getArgs().getString(ARG_FROM_CART_ID);
        }
    }

    public final void readAppliedCoupon() {
        appliedCouponCode = getArgs().getString(APPLIED_COUPON_CODE);
        appliedCouponMsg = getArgs().getString(APPLIED_COUPON_MSG);
        // The applied row appears only when both the code and the message are non-empty, so a code
        // with no message shows nothing.
        if (!TextUtils.isEmpty(appliedCouponCode) && !TextUtils.isEmpty(appliedCouponMsg)) {
            showAppliedCoupon(appliedCouponMsg);
        }
    }

    @Override
    public ViewState createViewState() {
        return new CouponsViewState();
    }

    @Override
    public CouponsViewPresenterContract.Presenter createPresenter() {
        // Passes cartId and categoryId to the presenter, so readArguments must already have filled
        // those fields when this runs.
        CouponsViewPresenterContract.Presenter presenter = NucleiApplication.getInstance().getComponent().provideCouponsListPresenter();
        presenter.initData(cartId, categoryId);
        return presenter;
    }

    @Override
    public CouponsViewPresenterContract.Presenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public CouponsViewState getViewState() {
        return (CouponsViewState) super.getViewState();
    }

    @Override
    public void setContent(ListCouponsResponse data) {
        super.setContent(data);
        getViewState().setListCouponsResponse(data);
        couponsData = getPresenter().convertToLocalCouponsData(data, true);
        // A list of zero or one converted item is treated as empty and routed to onNoContent; the
        // list is built only from two items upward.
        if (couponsData.size() > 1) {
            setupCouponList(couponsData);
        } else {
            onNoContent();
        }
    }

    public final void applyEnteredCoupon() {
        String couponCode = couponEditText.getText().toString();
        // Branches on the applied message, not the code. With "A" applied, entering "B" asks to
        // replace it, while entering "A" again only shows a toast.
        if (TextUtils.isEmpty(appliedCouponMsg)) {
            applyCoupon2(couponCode);
        } else {
            if (!couponCode.equals(appliedCouponCode)) {
                showReplaceCouponDialog(couponCode);
            } else {
                NucleiApplication.getInstance().showToast(getString(R.string.nu_coupon_already_applied));
            }
        }
    }

    public final void addCouponTextWatcher() {
        couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change marks the code as typed, including changes made by setText from list
                // selection or coupon removal.
                source = "Manual";
            }
        });
    }

    public final void showReplaceCouponDialog(String couponCode) {
        // Without an applied code no dialog is shown and the entered code is not applied.
        if (!TextUtils.isEmpty(appliedCouponCode)) {
            String description = getResources().getString(R.string.nu_coupons_replace_message, appliedCouponCode);
            String replaceText = getString(R.string.nu_cancel);
            final String okText = getString(R.string.nu_replace);
            AlertDialog.Builder builder;

            // From API 21 the builder is given the AppCompat light alert theme; older versions use
            // the default dialog theme.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(getActivity());
            }
            builder.setMessage(description).setPositiveButton(okText, (dialog, which) -> {
                // Shows the progress dialog before the request so that the presenter's success or
                // failure callback can hide it.
                showProgressDialog();
                getPresenter().removeCouponAndApplyNewCoupon(cartId, couponCode);
            }).setNegativeButton(replaceText, (dialog, which) -> dialog.dismiss()).create();
            builder.create().show();
        }
    }

    public final void showNoInternetError() {
        // Hides the loading and content views so that only the no-internet error stays on screen.
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setErrorType(ErrorView.TYPE_NO_INTERNET);
        errorView.setTitle(getResources().getString(R.string.nu_no_internet_connection_msg));
    }

    @Override
    public void onNewViewStateInstance() {
        // Runs only for a new view state, so a restored state does not trigger a second load.
        getPresenter().loadData();
    }

    @Override
    public int getControllerLayoutResId() {
        return R.layout.nu_controller_coupons_listing_layout;
    }

    @Override
    public void onControllerViewInitialized(View view) {
        // readArguments runs first because bindViews decides from mode whether to show the code
        // entry and read the applied coupon.
        readArguments();
        bindViews(view);
        bindListeners();
    }

    public final void bindViews(View view) {
        couponsRecyclerView = view.findViewById(R.id.coupons_rv);
        View couponsLayout = view.findViewById(R.id.layout_coupon_nuclei);
        applyButton = view.findViewById(R.id.coupon_nuclei_apply_btn);
        couponEditText = view.findViewById(R.id.coupon_nuclei_tie);
        appliedCouponLayout = view.findViewById(R.id.applied_coupon_layout);
        appliedCouponDescView = view.findViewById(R.id.desc_applied_coupon_tv);
        removeCouponIcon = view.findViewById(R.id.remove_coupon_iv);
        // Hides the applied row before readAppliedCoupon, which shows it again only if the
        // arguments hold an applied coupon.
        appliedCouponLayout.setVisibility(View.GONE);
        errorView = view.findViewById(R.id.errorView);
        noCouponsLayout = view.findViewById(R.id.no_coupons_layout);
        if (mode == MODE_CHECKOUT_COUPONS) {
            couponsLayout.setVisibility(View.VISIBLE);
            readAppliedCoupon();
        } else {
            couponsLayout.setVisibility(View.GONE);
        }
        // Retry goes through the presenter, which reloads and reports back through setContent or
        // onError.
        errorView.onTryAgain(() -> {
            getPresenter().retry();
        });
        addCouponTextWatcher();
    }

    public final void bindListeners() {

        // RxBinding emits the current text on subscription, so the apply button starts disabled
        // while the field is empty and is enabled only when it holds at least one character.
        compositeDisposable.add(RxTextView.textChanges(couponEditText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (charSequence.length() > 0) {
                        applyButton.setEnabled(true);
                    } else {
                        applyButton.setEnabled(false);
                    }
                }, throwable -> Logger.logException(TAG, throwable)));

        compositeDisposable.add(RxViewUtil.click(applyButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> applyEnteredCoupon(), throwable -> Logger.log(TAG, throwable.getMessage())));

        // Removal has no network check; the presenter answers through onRemoveCouponSuccess or
        // onRemoveCouponFailed.
        compositeDisposable.add(RxViewUtil.click(removeCouponIcon)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    showProgressDialog();
                    getPresenter().removeCoupon(cartId);
                }, throwable -> Logger.log(TAG, throwable.getMessage())));

    }

    public final void applyCoupon2(String couponCode) {
        // When offline only a toast is shown; no progress dialog opens and the presenter is not
        // called.
        if (NetworkConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog();
            getPresenter().applyCoupon(cartId, couponCode);
        } else {
            showToast(R.string.nu_no_internet_connection_msg);
        }
    }


    @Override
    public void onRemoveCouponSuccess(boolean isRemoved) {
        // The progress dialog is hidden only for a confirmed removal, but the applied row, the
        // field and the stored code and message are cleared either way.
        if (isRemoved) {
            hideProgressDialog();
        }
        ViewUtils.setGone(appliedCouponLayout);
        // Clearing the text fires the watcher, so source becomes "Manual" and the RxTextView
        // subscription disables the apply button.
        couponEditText.setText("");
        appliedCouponCode = null;
        appliedCouponMsg = null;
        if (couponCallback != null) {
            couponCallback.onRemoveCouponSuccessCallback();
        }
    }

    @Override
    public void onRemoveCouponFailed() {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(R.string.nu_something_went_wrong);
    }

    @Override
    public void onApplyCouponSuccess(String couponCode, String msg) {
        hideProgressDialog();
        // Shows the server message in the applied row and stores the code and message, so
        // applyEnteredCoupon now offers a replacement.
        showAppliedCoupon(msg);
        appliedCouponCode = couponCode;
        appliedCouponMsg = msg;
        if (couponCallback != null) {
            couponCallback.onApplyCouponSuccessCallback(couponCode, msg);
            couponCallback.eventDataForCouponCallback(String.valueOf(lastItemIndex), source, String.valueOf(failureCount));
        }
    }

    @Override
    public void onApplyCouponFailed() {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(R.string.nu_something_went_wrong);
        // Increments before reporting, so the event carries the updated count.
        failureCount = failureCount + 1;
        if (couponCallback != null) {
            couponCallback.eventDataForCouponCallback(String.valueOf(lastItemIndex), source, String.valueOf(failureCount));
        }
    }

    @Override
    public void onApplyCouponFailedWithMsg(String msg) {
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(msg);
        // Clears any applied coupon state through the removal handler, which also calls the
        // callback's removal success method.
        onRemoveCouponSuccess(true);
        failureCount = failureCount + 1;
        if (couponCallback != null) {
            couponCallback.eventDataForCouponCallback(String.valueOf(lastItemIndex), source, String.valueOf(failureCount));
        }
    }

    public final void showAppliedCoupon(String couponMsg) {
        ViewUtils.setVisible(appliedCouponLayout);
        appliedCouponDescView.setText(couponMsg);
    }

    @Override
    public void onViewStateInstanceRestored(boolean fromViewOnly) {
        // With couponsData null after a restore, the empty layout is shown instead of the list.
        if (couponsData == null) {
            couponsRecyclerView.setVisibility(View.GONE);
            noCouponsLayout.setVisibility(View.VISIBLE);
        } else {
            couponsRecyclerView.setVisibility(View.VISIBLE);
            noCouponsLayout.setVisibility(View.GONE);
        }
    }

    public final void setupCouponList(List<BaseCouponItemData> couponsData) {
        // Each call builds a new adapter and adds new subscriptions to compositeDisposable for its
        // events.
        adapter = new CouponsListingAdapter(couponsData, mode, compositeDisposable);
        couponsRecyclerView.setAdapter(adapter);
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lastItemIndex = couponsData.size() - 1;
        subscribeAdapterEvents(adapter);
    }

    public final void subscribeAdapterEvents(CouponsListingAdapter adapter) {
        // Work is subscribed on the io scheduler and results are observed on the main thread,
        // because the handlers change views.
        compositeDisposable.add(adapter.getItemCouponSelectionSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCouponSelected,
                        throwable -> Logger.log(TAG, "item selection error: " + throwable.getMessage())));

        compositeDisposable.add(adapter.getTncClickSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConditionsDialog,
                        throwable -> Logger.log(TAG, "item selection error: " + throwable.getMessage())));
    }

    public final void onCouponSelected(CouponSelectionData selection) {
        // A copy-code event hands control to the callback's dismiss handler and leaves the
        // selection and the field unchanged.
        if (selection.isCopyCode) {
            couponCallback.handleDismissCallback();
        } else {
            updateItemSelection(selection.pos);
            couponEditText.setText(selection.couponItemData.couponCode);
            // Set after setText on purpose: setText fires the watcher, which sets "Manual", and
            // this line then overwrites it with "Listing".
            source = "Listing";
        }
    }

    public final void showConditionsDialog(CouponSelectionData selection) {
        // AppCompat hosts get CouponsConditionsDialog through the support fragment manager with a
        // commit that allows state loss; other hosts get the Flutter variant through the platform
        // fragment manager.
        if (getActivity() instanceof AppCompatActivity) {
            CouponsConditionsDialog dialog = CouponsConditionsDialog.newInstance(selection.couponItemData);
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .add(dialog, "CouponsConditionsDialog").commitAllowingStateLoss();
        } else {
            CouponsConditionsDialogForFlutter.newInstance(selection.couponItemData)
                    .show(getActivity().getFragmentManager(), "CouponsConditionsDialog");
        }
    }

    public final void updateItemSelection(int pos) {
        try {
            // Deselects the previously chosen item first, so at most one item is marked. Example:
            // previous 2, pos 4 clears item 2, marks item 4 and records 4.
            if (adapter.getPreviousSelectedItem() > -1) {
                int position = adapter.getPreviousSelectedItem();
                CouponItemData item = (CouponItemData) adapter.getItem(position);
                item.isSelected = false;
                adapter.notifyItemChanged(position);
            }
            // An out-of-range pos only deselects; no item is marked and the recorded previous
            // index is left unchanged.
            if (pos > -1 && pos < adapter.getItemCount()) {
                CouponItemData couponItemData = (CouponItemData) adapter.getItem(pos);
                couponItemData.isSelected = true;
                adapter.setPreviousSelectedItem(pos);
                adapter.notifyItemChanged(pos);
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }


    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Connectivity decides the message: with a network the generic error and a retry label are
        // shown, without one the no-internet layout.
        if (NetworkConnectivityUtils.isNetworkAvailable(getActivity())) {
            errorView.setErrorType(ErrorView.TYPE_GENERIC);
            errorView.setTitle(getResources().getString(R.string.nu_something_went_wrong));
            errorView.btnTryAgain.setText(getResources().getString(R.string.nu_retry));
        } else {
            showNoInternetError();
        }
    }


    @Override
    public int getNoContentViewId() {
        return R.id.no_coupons_layout;
    }

    @Override
    public int getNetworkErrorViewId() {
        return R.id.errorView;
    }

    @Override
    public void onNoContent() {
        Logger.log(TAG, "onNoContent listing ");
        super.onNoContent();
        // Keeps contentView visible while swapping the list for the empty layout, so the rest of
        // the content view still shows when there are no coupons.
        contentView.setVisibility(View.VISIBLE);
        couponsRecyclerView.setVisibility(View.GONE);
        noCouponsLayout.setVisibility(View.VISIBLE);
    }

    public void setCouponCallback(CouponListCallback callback) {
        couponCallback = callback;
    }

    public void showProgressDialog() {
        // A new dialog is created only if none exists or the last one is not shown, which keeps
        // repeated taps from stacking dialogs.
        if (progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(getView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Safe to call when no dialog was ever created; the reference is kept after dismiss, and
        // the next show replaces it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
