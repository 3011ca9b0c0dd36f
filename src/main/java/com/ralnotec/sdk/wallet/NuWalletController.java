/*
 * Lets the user put wallet cash towards a cart, or take it off, and shows the wallet balance
 * figures. The cart is passed in as protobuf bytes, decoded in onCreateView, and then drives every
 * label, color and enabled state through updateWalletUi. A tap on the wallet row calls
 * toggleWallet, which shows a progress dialog, asks the presenter to apply or unapply, and flips
 * the checkbox at once. The presenter then calls one of the four result methods, which hide the
 * dialog and either pass the response to the optional Callback or roll the checkbox back.
 */
package com.ralnotec.sdk.wallet;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torbetra.commonservice.proto.messages.ApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.UnApplyWalletResponse;
import com.common.proto.messages.GetCartResponse;
import com.google.protobuf.InvalidProtocolBufferException;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;

import io.reactivex.disposables.CompositeDisposable;

public class NuWalletController extends MvpController<WalletViewPresenterContract.View, WalletViewPresenterContract.Presenter>
        implements WalletViewPresenterContract.View {

    public static final String TAG = "NuWalletController";

    /**
     * Decoded from the "cart_data" argument in onCreateView and replaced by updateCartData; every
     * balance figure, the checkbox state and the banner come from its wallet details.
     */
    public GetCartResponse cartResponse;
    public CheckBox applyWalletCheckBox;
    public RelativeLayout walletLayout;
    public TextView walletLabel;
    public TextView availableBalanceLabel;
    public TextView appliedBalanceValue;
    public TextView walletInfo;
    public NucleiDialog progressDialog;
    /**
     * Holds the wallet-row click subscription; clear (rather than dispose) in onDestroyView lets a
     * recreated view add a new one.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Optional listener; only success results are passed to it, while failures are handled inside
     * this controller.
     */
    public Callback callback;

    public NuWalletController(Bundle args) {
        super(args);
    }


    /**
     * The cart is stored as protobuf bytes under "cart_data" so it fits in a Bundle; parseCartData
     * decodes it under the same key.
     */
    public static NuWalletController newInstance(GetCartResponse cartResponse) {
        Bundle args = new Bundle();
        args.putByteArray("cart_data", cartResponse.toByteArray());
        NuWalletController fragment = new NuWalletController(args);
        return fragment;
    }

    public interface Callback {
        void onApplyWalletCashSuccess(ApplyWalletResponse applyWalletResponse);

        void onUnApplyWalletCashSuccess(UnApplyWalletResponse unApplyWalletResponse);
    }

    public void setCallbackListener(Callback callback) {
        this.callback = callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.nu_controller_wallet_layout, container, false);

        // Parsing has to come before both bind calls, since each of them reads cartResponse.
        parseCartData();

        // With a total balance of zero or less, no click listener is attached, and a later
        // updateCartData with a positive balance does not attach one.
        if (cartResponse.getWalletDetails().getWalletTotalBalance() > 0)
            bindWalletClick(view);

        bindViews(view);

        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        disposables.clear();
        super.onDestroyView(view);
    }

    public final void bindWalletClick(View view) {
        // The lambda reads applyWalletCheckBox only when clicked, so it can be assigned by
        // bindViews after this subscription; stream errors are only logged.
        disposables.add(RxViewUtil.click(view.findViewById(R.id.wallet_ll))
                .subscribe(aVoid -> toggleWallet(applyWalletCheckBox.isChecked())
                        , throwable -> Logger.log(TAG, "wallet click " + throwable.getMessage())));

    }

    public final void bindViews(View view) {
        applyWalletCheckBox = (CheckBox) view.findViewById(R.id.apply_wallet_cb);
        walletLayout = (RelativeLayout) view.findViewById(R.id.wallet_ll);
        walletLabel = (TextView) view.findViewById(R.id.wallet_label_tv);
        availableBalanceLabel = (TextView) view.findViewById(R.id.available_balance_label_tv);
        appliedBalanceValue = (TextView) view.findViewById(R.id.applied_balance_value_tv);
        walletInfo = (TextView) view.findViewById(R.id.txtWalletInfo);

        walletLabel.setText(cartResponse.getWalletDetails().getWalletName());

        updateWalletUi();

    }

    /**
     * Writing the bytes back into the arguments means a view recreated later is parsed from this
     * cart, not the one given to newInstance. Needs bound views, because updateWalletUi writes to
     * them.
     */
    public void updateCartData(GetCartResponse response) {
        cartResponse = response;
        getArgs().putByteArray("cart_data", response.toByteArray());
        updateWalletUi();
    }

    /**
     * Used by the failure callbacks to undo the early flip made in toggleWallet.
     */
    public final void toggleCheckBox() {
        applyWalletCheckBox.setChecked(!applyWalletCheckBox.isChecked());
    }

    public final void parseCartData() {
        try {
            // On a parse error the exception is logged and cartResponse keeps its previous value.
            cartResponse = GetCartResponse.parseFrom(getArgs().getByteArray("cart_data"));
        } catch (InvalidProtocolBufferException e) {
            Logger.logException(TAG, e);
        }
    }

    public final void updateWalletUi() {

        // The available figure is total minus applied: a total of 500 with 200 applied shows 300.
        cartResponse.getPriceDetails().getCurrencySymbol();
        //handling the amount to be in two decimal places.
        availableBalanceLabel.setText(String.format(NucleiApplication.getInstanceContext().getString(R.string.nu_balance),
                " " + CommonUtil.getIndFormattedAmountWithCurrencySymbolAndUptoTwoDecimal(cartResponse.getWalletDetails().getWalletTotalBalance() - cartResponse.getWalletDetails().getWalletAppliedAmount())));
        availableBalanceLabel.setTextColor(getResources().getColor(R.color.nu_green_299A54));
        // Sets the enabled state from the total balance; the check at the end of this method may
        // disable the row again.
        if (cartResponse.getWalletDetails().getWalletTotalBalance() > 0) {
            enableWalletViews();
        } else
            disableWalletViews();
        // The check state follows the server's applied amount, not the user's last tap, so each
        // cart update resets it.
        applyWalletCheckBox.setChecked(cartResponse.getWalletDetails().getWalletAppliedAmount() > 0);

        // With a positive balance, the applied amount is shown in green with a "- " prefix as a
        // deduction; otherwise it is shown plain in gray.
        if (cartResponse.getWalletDetails().getWalletTotalBalance() > 0) {
            appliedBalanceValue.setTextColor(getResources().getColor(R.color.nu_green_299A54));
            appliedBalanceValue.setText("- " + CommonUtil.getIndFormattedAmountWithCurrencySymbolAndUptoTwoDecimal(cartResponse.getWalletDetails().getWalletAppliedAmount()));
        } else {
            appliedBalanceValue.setTextColor(getResources().getColor(R.color.gray_dark));
            appliedBalanceValue.setText(CommonUtil.getIndFormattedAmountWithCurrencySymbolAndUptoTwoDecimal(cartResponse.getWalletDetails().getWalletAppliedAmount()));
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the banner.
        if (TextUtils.isEmpty(cartResponse.getWalletDetails().getBanner())) {
            walletInfo.setVisibility(View.GONE);
        } else {
            walletInfo.setVisibility(View.VISIBLE);
            walletInfo.setText(cartResponse.getWalletDetails().getBanner());
        }

        // Runs after setChecked so it sees the applied state: when nothing is left to pay and the
        // wallet is not applied, the row is disabled even with a positive balance, while an
        // applied wallet stays enabled so it can be removed.
        if (cartResponse.getModifiedCartAmount() <= 0 && !applyWalletCheckBox.isChecked()) {
            disableWalletViews();
        }

    }

    /**
     * Applies or unapplies the wallet cash depending on the current check state
     * and flips the checkbox.
     *
     * @param checked whether the wallet is currently applied
     */
    public final void toggleWallet(final boolean checked) {
        // When offline, only a toast is shown: no request is sent and the checkbox is left as it
        // is.
        if (NetworkConnectivityUtils.isNetworkAvailable(NucleiApplication.getInstanceContext())) {
            // The dialog is hidden by whichever of the four result callbacks the presenter calls.
            showProgressDialog();
            if (checked)
                getPresenter().unApplyWalletCash(cartResponse.getCartUid());
            else
                getPresenter().applyWalletCash(cartResponse.getCartUid());
            // The checkbox flips before the server answers; onApplyWalletCashFailed and
            // onUnApplyWalletCashFailed flip it back through toggleCheckBox.
            applyWalletCheckBox.setChecked(!applyWalletCheckBox.isChecked());
        } else {
            NucleiApplication.getInstance().showToast(R.string.nu_no_network);
        }
    }

    public final void enableWalletViews() {
        walletLayout.setClickable(true);
        applyWalletCheckBox.setEnabled(true);
        // setButtonTintList needs API 21, so older devices keep the default checkbox tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyWalletCheckBox.setButtonTintList(ColorStateList.valueOf(AndroidUtilities.getColor(R.attr.colorPrimary, applyWalletCheckBox.getContext())));
        }
        walletLabel.setTextColor(ContextCompat.getColor(walletLabel.getContext(), R.color.nu_text_color));

    }

    public final void disableWalletViews() {
        walletLayout.setClickable(false);
        applyWalletCheckBox.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyWalletCheckBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(applyWalletCheckBox.getContext(), R.color.gray_dark)));
        }
        walletLabel.setTextColor(ContextCompat.getColor(walletLabel.getContext(), R.color.gray_dark));
    }

    /**
     * shows the progress dialog
     */
    public void showProgressDialog() {
        // A new dialog is built only when none exists or the last one is not showing, so repeated
        // taps do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(this.getView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }

    /**
     * hides the progress dialog
     */
    public void hideProgressDialog() {
        // The reference is kept after dismiss; the next showProgressDialog sees it is not shown
        // and creates a fresh one.
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    @Override
    public void onApplyWalletCashSuccess(ApplyWalletResponse applyWalletResponse) {
        // The cart figures are not changed here; they change only when updateCartData delivers a
        // new cart.
        hideProgressDialog();

        if (callback != null)
            callback.onApplyWalletCashSuccess(applyWalletResponse);
    }

    @Override
    public void onApplyWalletCashFailed(Throwable throwable) {
        hideProgressDialog();
        // Rolls back the optimistic check flip and leaves the displayed balances unchanged.
        toggleCheckBox();
        NucleiApplication.getInstance().showToast(R.string.nu_err_msg_generic);
    }

    @Override
    public void onUnApplyWalletCashSuccess(UnApplyWalletResponse unApplyWalletResponse) {
        hideProgressDialog();

        if (callback != null)
            callback.onUnApplyWalletCashSuccess(unApplyWalletResponse);
    }

    @Override
    public void onUnApplyWalletCashFailed(Throwable throwable) {
        hideProgressDialog();
        toggleCheckBox();
        NucleiApplication.getInstance().showToast(R.string.nu_err_msg_generic);
    }


    @Override
    public WalletViewPresenterContract.Presenter createPresenter() {
        // The presenter comes from the application's dependency component rather than being built
        // here.
        return NucleiApplication.getInstance().getComponent().provideWalletPresenter();
    }
}
