/*
 * Typed handle to an empty-state layout made of an image plus a title and a subtitle drawn with
 * NuTextView. The static factories inflate nu_layout_no_content_view or bind a view already
 * inflated from it. The two-argument and one-argument inflate forms fill in the default component
 * and delegate to the deprecated overloads, which call inflateInternal. The subclass supplies the
 * three views, and callers set their content directly.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.views.NuTextView;

public abstract class NuLayoutNoContentViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNoContent;

  @NonNull
  public final NuTextView txtNoContentSubTitle;

  @NonNull
  public final NuTextView txtNoContentTitle;

  public NuLayoutNoContentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgNoContent, NuTextView txtNoContentSubTitle,
      NuTextView txtNoContentTitle) {
    // The subclass passes 0 here because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNoContent = imgNoContent;
    this.txtNoContentSubTitle = txtNoContentSubTitle;
    this.txtNoContentTitle = txtNoContentTitle;
  }

  @NonNull
  public static NuLayoutNoContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. Passing attachToRoot true adds the inflated view to root
    // as well as returning it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuLayoutNoContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated view has no parent and no parent layout params until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuLayoutNoContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuLayoutNoContentViewBinding>inflateInternal(inflater, R.layout.nu_layout_no_content_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuLayoutNoContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.<NuLayoutNoContentViewBinding>inflateInternal(inflater, R.layout.nu_layout_no_content_view, null, false, component);
  }

  public static NuLayoutNoContentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuLayoutNoContentViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from nu_layout_no_content_view, because bind chooses the
    // binding class by that layout id.
    return (NuLayoutNoContentViewBinding)bind(component, view, R.layout.nu_layout_no_content_view);
  }
}
