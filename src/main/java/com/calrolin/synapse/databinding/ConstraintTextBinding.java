package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a ConstraintLayout root that holds the supported payments header text. getRoot
 * returns that layout.
 */
public final class ConstraintTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView sySupportedPaymentsHeader;

  public ConstraintTextBinding(ConstraintLayout rootView,
      TextView sySupportedPaymentsHeader) {
    this.rootView = rootView;
    this.sySupportedPaymentsHeader = sySupportedPaymentsHeader;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
