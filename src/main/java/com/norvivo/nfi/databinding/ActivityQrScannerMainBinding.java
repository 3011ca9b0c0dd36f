/*
 * View binding for activity_qr_scanner_main: it holds the root ConstraintLayout and eight child
 * views found by id. Both inflate methods inflate the layout without attaching it and add it to
 * the parent afterwards only when asked. They then pass the root to bind, which looks up every
 * child in a fixed order. bind constructs the binding only when all eight views are found;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package com.norvivo.nfi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivo.nfi.R;

public final class ActivityQrScannerMainBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blurFooter;

  @NonNull
  public final LinearLayout blurHeader;

  @NonNull
  public final ImageView btnBackOrClose;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnGallery;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final PreviewView previewView;

  private ActivityQrScannerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blurFooter, @NonNull LinearLayout blurHeader,
      @NonNull ImageView btnBackOrClose, @NonNull ImageButton btnFlash,
      @NonNull ImageButton btnGallery, @NonNull TextView descriptionText,
      @NonNull ImageView imgLogo, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.blurFooter = blurFooter;
    this.blurHeader = blurHeader;
    this.btnBackOrClose = btnBackOrClose;
    this.btnFlash = btnFlash;
    this.btnGallery = btnGallery;
    this.descriptionText = descriptionText;
    this.imgLogo = imgLogo;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so the parent only supplies layout params; the addView below does the
    // attaching. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_qr_scanner_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.blurFooter;
      LinearLayout blurFooter = ViewBindings.findChildViewById(rootView, id);
      if (blurFooter == null) {
        break missingId;
      }

      id = R.id.blurHeader;
      LinearLayout blurHeader = ViewBindings.findChildViewById(rootView, id);
      if (blurHeader == null) {
        break missingId;
      }

      id = R.id.btnBackOrClose;
      ImageView btnBackOrClose = ViewBindings.findChildViewById(rootView, id);
      if (btnBackOrClose == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      ImageButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityQrScannerMainBinding((ConstraintLayout) rootView, blurFooter, blurHeader,
          btnBackOrClose, btnFlash, btnGallery, descriptionText, imgLogo, previewView);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. If btnFlash is
    // missing, for example, the message carries the full resource name of R.id.btnFlash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
