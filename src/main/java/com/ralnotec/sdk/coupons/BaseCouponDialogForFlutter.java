/*
 * Base dialog fragment that gives subclasses a transparent window background, an optional window
 * animation and a toolbar whose navigation icon closes the dialog. It also manages at most one
 * progress overlay at a time. Subclasses override getDialogStyle to pick an animation and
 * getScreenPostfix to extend the screen name.
 */
package com.ralnotec.sdk.coupons;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.NucleiDialog;

public abstract class BaseCouponDialogForFlutter extends DialogFragment {
  protected NucleiDialog progressDialog;

  public BaseCouponDialogForFlutter() {
  }

  /** Window animation style for the dialog, or -1 to keep the default. */
  public int getDialogStyle() {
    return -1;
  }

  public String getScreenName() {
    // The name comes from the runtime subclass, not this base class. A subclass named CouponsX
    // with postfix "_v2" yields "CouponsX_v2"; with the default empty postfix it is just
    // "CouponsX".
    String screenNamePre = this.getClass().getSimpleName();
    return screenNamePre + this.getScreenPostfix();
  }

  public String getScreenPostfix() {
    return "";
  }

  public void hideProgressDialog() {
    // Calling this with no overlay, or with one already hidden, does nothing.
    if (this.progressDialog != null && this.progressDialog.isShown()) {
      this.progressDialog.dismiss();
    }

  }

  public void initializeToolbar(Toolbar toolbar, String title, @DrawableRes int drawableResId) {
    toolbar.setTitle(title);
    toolbar.setNavigationIcon(drawableResId);
    toolbar.setNavigationOnClickListener((v) -> {
      this.getDialog().dismiss();
    });
  }

  public void onStart() {
    super.onStart();
    int dialogStyle = this.getDialogStyle();
    // -1 is the sentinel returned by the default getDialogStyle. Any other value is passed
    // straight to the window as an animation style resource.
    if (dialogStyle != -1) {
      Window currentWindow = this.getDialog().getWindow();
      currentWindow.setWindowAnimations(dialogStyle);
    }
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.getDialog().getWindow().setBackgroundDrawableResource(R.drawable.nu_transparent);
  }

  public void showProgressDialog() {
    // A new overlay is built only when none exists or the previous one is no longer shown, so
    // repeated calls while one is visible do not stack overlays. It is built from getView(), so
    // this expects the fragment's view to exist already.
    if (this.progressDialog == null || !this.progressDialog.isShown()) {
      this.progressDialog = NucleiDialog.create(this.getView());
      this.progressDialog.progressBar.setNoLoaderImage();
      this.progressDialog.show();
    }

  }
}
