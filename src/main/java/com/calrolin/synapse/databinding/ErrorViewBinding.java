/*
 * Keeps the four child views of the error layout together with its root. They are passed in
 * already found; the constructor only stores them and neither looks anything up nor checks for
 * null.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for sy_view_error: image, title, description and retry button. getRoot returns the
 * RelativeLayout root.
 */
public final class ErrorViewBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView errorDesc;

  public final TextView errorTitle;

  public final ImageView errorViewImage;

  public final Button retryBtn;

  public ErrorViewBinding(RelativeLayout rootView, TextView errorDesc, TextView errorTitle,
      ImageView errorViewImage, Button retryBtn) {
    this.rootView = rootView;
    this.errorDesc = errorDesc;
    this.errorTitle = errorTitle;
    this.errorViewImage = errorViewImage;
    this.retryBtn = retryBtn;
  }

  @Override
  public final View getRoot() {
    // Hand this to a parent or to setContentView to show the error layout.
    return rootView;
  }
}
