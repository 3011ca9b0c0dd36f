/*
 * Full-screen dialog that hosts a Conductor router showing a coupon listing controller in one of
 * two modes: a category coupon list (mode 1) or coupons for a cart at checkout (mode 2). The
 * factory methods pack the mode and its inputs into the arguments, onCreate unpacks them into the
 * public fields, and onViewCreated attaches the router and launches the matching controller. The
 * dialog registers itself as that controller's CouponListCallback. It records applied or removed
 * coupon state, forwards each event to an optional outer couponCallback, and closes itself after a
 * successful apply.
 */
package com.ralnotec.sdk.coupons;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.fragment.BaseDialogFragment;
import com.ralnotec.sdk.coupons.controller.CouponsListingController;
import com.ralnotec.sdk.coupons.interfaces.CouponListCallback;

public class CouponsDialogFragment extends BaseDialogFragment implements CouponListCallback {

  public String cartId;
  public String appliedCouponCode;
  public String appliedCouponMsg;
  /**
   * Set from the arguments. loadArguments treats only 1 as list mode, while onViewCreated treats
   * only 2 as checkout mode.
   */
  public int mode;
  public String couponHeader;
  public int categoryId;
  /**
   * Optional outer listener. Every forward checks it for null, so events are simply dropped when
   * it is unset.
   */
  public CouponListCallback couponCallback;

  public Router router;

  public CouponsListingController listingController;

  //MODE - 1-> Coupon List, 2-> Coupons for Checkout

  public static CouponsDialogFragment newInstanceForCheckout(String cartId, String appliedCouponCode,
      String appliedCouponMsg) {
    CouponsDialogFragment couponsDialogFragment = new CouponsDialogFragment();
    Bundle args = new Bundle();
    args.putString("cart_id", cartId);
    args.putString("applied_coupon_code", appliedCouponCode);
    args.putString("applied_coupon_msg", appliedCouponMsg);
    args.putInt("mode", 2);
    couponsDialogFragment.setArguments(args);
    return couponsDialogFragment;
  }

  public static CouponsDialogFragment newInstanceForList(int catId, String couponHeader) {
    CouponsDialogFragment couponsDialogFragment = new CouponsDialogFragment();
    Bundle args = new Bundle();
    args.putInt("category_id", catId);
    args.putInt("mode", 1);
    args.putString("coupon_header", couponHeader);
    couponsDialogFragment.setArguments(args);
    return couponsDialogFragment;

  }

  public final void loadArguments() {
    // A missing mode defaults to 1. The header is read in both modes, but only newInstanceForList
    // stores it, so in checkout mode it is normally null.
    mode = getArguments().getInt("mode", 1);
    couponHeader = getArguments().getString("coupon_header");
    if (mode == 1) {
      // The category id defaults to 0 when absent.
      categoryId = getArguments().getInt("category_id", 0);
    } else {
      cartId = getArguments().getString("cart_id");
      appliedCouponCode = getArguments().getString("applied_coupon_code");
      appliedCouponMsg = getArguments().getString("applied_coupon_msg");
    }
  }

  public final void launchCheckoutCoupons() {
    // This relies on router having been attached in onViewCreated first. The launcher's result is
    // cast to CouponsListingController before the callback is wired.
    listingController =
        (CouponsListingController) CouponsListingController
            .launchNgetCouponsForCheckout(router, cartId, appliedCouponCode, appliedCouponMsg);
    listingController.setCouponCallback(this);
  }

  public final void launchCouponList() {
    listingController = CouponsListingController
        .launchNgetCouponsForList(router, categoryId);
    listingController.setCouponCallback(this);
  }

  public void eventDataForCouponCallback(String tncLink, String tncId, String couponCode) {
    if (couponCallback != null) {
      couponCallback.eventDataForCouponCallback(tncLink, tncId, couponCode);
    }
  }

  public void handleDismissCallback() {
    dismiss();
  }

  public void onApplyCouponSuccessCallback(String couponCode, String couponMessage) {
    // The new coupon is stored and forwarded before dismissing, so the outer listener hears of it
    // while the dialog is still open.
    appliedCouponCode = couponCode;
    appliedCouponMsg = couponMessage;
    if (couponCallback != null) {
      couponCallback.onApplyCouponSuccessCallback(couponCode, couponMessage);
    }
    handleDismissCallback();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, mode stays at its field default of 0, and onViewCreated then takes the
    // list path with categoryId 0.
    if (getArguments() != null) {
      loadArguments();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Applies the application-wide theme id and the dialog animation each time the view is
    // created.
    super.setStyle(STYLE_NORMAL, NucleiApplication.getInstance().getThemeId());
    getDialog().getWindow().getAttributes().windowAnimations = R.style.NuDialogAnimation;
    return inflater
        .inflate(R.layout.nu_fragment_dialog_coupons, container, false);

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  public void onRemoveCouponSuccessCallback() {
    // Unlike a successful apply, a removal clears both values but leaves the dialog open.
    appliedCouponCode = null;
    appliedCouponMsg = null;
    if (couponCallback != null) {
      couponCallback.onRemoveCouponSuccessCallback();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();
    // getDialog() can be null when the fragment is not shown as a dialog, so the window is only
    // resized when one exists.
    if (dialog != null) {
      // The window is stretched to full screen with a transparent background, so the inflated
      // layout supplies all visible content.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    // The toolbar first gets the generic apply-coupon title. In list mode it is set again below
    // with couponHeader, while checkout mode keeps this title.
    initializeToolbar(toolbar, getString(R.string.nu_apply_coupon), R.drawable.nu_vc_toolbar_close_white);
    ViewGroup container = view.findViewById(R.id.container_coupons);
    // The null saved state means the router starts without any restored controller backstack.
    router = Conductor.attachRouter(getActivity(), container, null);
    if (mode == 2) {
      launchCheckoutCoupons();
    } else {
      launchCouponList();
      initializeToolbar(toolbar, couponHeader, R.drawable.nu_vc_toolbar_close_white);
    }
  }

  public void setCouponCallback(CouponListCallback couponCallback) {
    this.couponCallback = couponCallback;
  }
}
