/*
 * Holds a RelativeLayout root and its card ImageView. It has no bind method, so callers construct
 * it with both views already found.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView syCard;

  public RelativeImageBinding(RelativeLayout rootView, ImageView syCard) {
    this.rootView = rootView;
    this.syCard = syCard;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
