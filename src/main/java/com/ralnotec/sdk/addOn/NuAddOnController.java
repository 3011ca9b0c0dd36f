/*
 * Conductor controller that builds one AddOnLayout row per add-on from its arguments and sends
 * each check-box toggle to the presenter. The cart and the add-on list travel as protobuf bytes in
 * the args Bundle. newInstance writes them, updateCartData rewrites the cart, and they are parsed
 * again each time the view is created. A toggle records the touched row and shows a progress
 * dialog. The presenter then reports back: success hides the dialog and passes the response to the
 * host activity through AddOnCallback, while failure restores that row's check box. Terms links
 * open a full-screen web dialog.
 */
package com.ralnotec.sdk.addOn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.common.proto.messages.GetCartResponse;
import com.torverio.addon.v1.messages.AddOnItem;
import com.torverio.addon.v1.messages.ListAllAddOnResponse;
import com.google.protobuf.InvalidProtocolBufferException;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.AddOnLayout;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.disposables.CompositeDisposable;

public class NuAddOnController extends MvpController<AddOnViewPresenterContract.View, AddOnViewPresenterContract.Presenter>
        implements AddOnViewPresenterContract.View,
        AddOnLayout.AddOnUrlClickListener {

    public static final String TAG = "NuAddOnController";

    public GetCartResponse cartResponse;
    public ListAllAddOnResponse addOnResponse;
    public AddOnCallback callback;
    public NucleiDialog progressDialog;
    public CompositeDisposable disposable;
    public LinearLayout addOnLayout;
    public AddOnLayout addOnView;

    public NuAddOnController(Bundle args) {
        super(args);
        disposable = new CompositeDisposable();
    }

    @Override
    public AddOnViewPresenterContract.Presenter createPresenter() {
        return NucleiApplication.getInstance().getComponent().provideAddOnPresenter();
    }

    @Override
    public AddOnViewPresenterContract.Presenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.nu_controller_addon_layout, container, false);
        // The order matters: addAddOnViews reads addOnResponse, which is parsed here. bindViews
        // must set addOnLayout before rows are added to it.
        loadArguments(); // Load arguments
        bindViews(view);
        addAddOnViews();
        return view;
    }

    public final void loadArguments() {
        try {
            // These keys must match the ones newInstance and updateCartData write. A parse error
            // is only logged, so the fields keep their earlier values.
            cartResponse = GetCartResponse.parseFrom(getArgs().getByteArray("arg_cart_data"));
            addOnResponse = ListAllAddOnResponse.parseFrom(getArgs().getByteArray("arg_addon_data"));
        } catch (InvalidProtocolBufferException e) {
            Logger.logException(TAG, e);
        }
    }

    public final void bindViews(View view) {
        addOnLayout = view.findViewById(R.id.addOn_linear_layout);
        // The host activity becomes the callback. The cast throws if the activity does not
        // implement AddOnCallback.
        setCallbackListener();
    }

    public final void addAddOnViews() {
        for (AddOnItem addOnItem : addOnResponse.getAddOnItemList()) {
            // After the loop, addOnView points at the last row until a toggle selects the right
            // one.
            addOnView = new AddOnLayout(getActivity());

            addOnView.setAddonItem(addOnItem, this);
            addOnLayout.addView(addOnView);
        }
    }

    @Override
    public void isAddonChecked(boolean addonChecked, AddOnItem addOnItem) {
        // The row toggled is the one whose check box a failure restores.
        for (int i = 0; i < addOnLayout.getChildCount(); i++) {
            // Rows are compared by reference, so a row matches only if its addOnItem is this same
            // object. If no row matches, addOnView keeps the row it pointed at before.
            if (((AddOnLayout) addOnLayout.getChildAt(i)).addOnItem == addOnItem) addOnView = (AddOnLayout) addOnLayout.getChildAt(i);
        }
        showProgressDialog();
        AddOnViewPresenterContract.Presenter presenter = getPresenter();
        // addonChecked is the new state the user chose, and it decides between apply and unapply
        // in the presenter.
        presenter.applyAddOn(cartResponse, addOnItem, addonChecked);
        Logger.log("Addon Checked", addonChecked);
    }

    @Override
    public void onAddonApplyAndUnApplySuccess(AddOnOperationResponse addOnOperationResponse) {
        hideProgressDialog();
        // On success the check box is left as the user set it, and only the host activity is told.
        callback.onApplyAddOnCashSuccess(addOnOperationResponse);
    }

    @Override
    public void onAddonApplyAndUnApplyFailed(boolean isApplied) {
        if (addOnView != null) {
            // isApplied is the state that was requested, and the row uses it to undo the toggle.
            addOnView.backToPreviousCheckBoxState(isApplied);
        }
        hideProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setCallbackListener() {
        callback = (AddOnCallback) getActivity();
    }

    public void showProgressDialog() {
        // A new dialog is created only when none is showing, so quick repeated toggles do not
        // stack dialogs.
        if (progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(getView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }

    public void updateCartData(GetCartResponse cartData) {
        this.cartResponse = cartData;
        // The args are updated as well, so a recreated view parses this cart instead of the
        // original one.
        getArgs().putByteArray("arg_cart_data", cartData.toByteArray());
    }

    public static NuAddOnController newInstance(GetCartResponse cartResponse, ListAllAddOnResponse listAllAddOnResponse) {
        Bundle args = new Bundle();
        args.putByteArray("arg_cart_data", cartResponse.toByteArray());
        args.putByteArray("arg_addon_data", listAllAddOnResponse.toByteArray());
        return new NuAddOnController(args);
    }

    @Override
    public void onTermAndConditionUrlClicked(String url) {
        // Requires an AppCompatActivity host, because the dialog is shown through its support
        // fragment manager.
        NuWebViewFragment.newInstance(url)
                .show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NuWebViewFragment");
    }

    public interface AddOnCallback {
        void onApplyAddOnCashSuccess(AddOnOperationResponse addOnOperationResponse);
    }
}
