/*
 * View binding over a ConstraintLayout whose one required child is the supported-payments header
 * text.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.synapse.R;

public final class ConstraintTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView sySupportedPaymentsHeader;

  public ConstraintTextBinding(ConstraintLayout rootView,
      TextView sySupportedPaymentsHeader) {
    this.rootView = rootView;
    this.sySupportedPaymentsHeader = sySupportedPaymentsHeader;
  }

  public static ConstraintTextBinding bind(View rootView) {
    int id = R.id.sy_supported_payments_header;
    // Searches the root's children for the header. A missing view fails fast with a
    // NullPointerException naming the resource, and a root that is not a ConstraintLayout fails at
    // the cast below.
    TextView header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ConstraintTextBinding((ConstraintLayout) rootView, header);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
