/*
 * Exposes the five views of nu_confirmation_dialog as final fields and gives static ways to get a
 * binding for them. The inflate overloads build a new tree from the layout, and bind wraps a tree
 * that already exists. The overloads without a component fetch DataBindingUtil's default one and
 * forward to those that take it, which pass the layout id to ViewDataBinding. The fields are set
 * once, by a subclass constructor that has already located every view.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_confirmation_dialog. The confirmation dialog.
 */
public abstract class NuConfirmationDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final Button btnNegative;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * NuConfirmationDialogBindingImpl passes 0.
   */
  public NuConfirmationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView title, TextView description, Button btnPositive, Button btnNegative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.title = title;
    this.description = description;
    this.btnPositive = btnPositive;
    this.btnNegative = btnNegative;
  }

  @NonNull
  public static NuConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuConfirmationDialogBinding>inflateInternal(inflater, R.layout.nu_confirmation_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuConfirmationDialogBinding>inflateInternal(inflater, R.layout.nu_confirmation_dialog, null, false, component);
  }

  /**
   * view must be the top of a tree inflated from nu_confirmation_dialog.
   */
  public static NuConfirmationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuConfirmationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuConfirmationDialogBinding)bind(component, view, R.layout.nu_confirmation_dialog);
  }
}
