/*
 * Gives typed fields for the two views of R.layout.nu_item_hamberger_menu: the root LinearLayout
 * and the TextView menuTitle inside it. An inflate overload builds a new tree from the layout, and
 * bind wraps a tree already inflated from it. Both go through ViewDataBinding with the layout id,
 * and the fields are set once in the constructor.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_item_hamberger_menu. A row of the partner menu.
 */
public abstract class NuItemHambergerMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout menuItemLayout;

  @NonNull
  public final TextView menuTitle;

  /**
   * Takes views a subclass has already found. _localFieldCount counts the observable fields it
   * tracks.
   */
  public NuItemHambergerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout menuItemLayout, TextView menuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuItemLayout = menuItemLayout;
    this.menuTitle = menuTitle;
  }

  @NonNull
  public static NuItemHambergerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater. When false, root only supplies layout parameters, which
    // suits a row that a list adds to its parent later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuItemHambergerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuItemHambergerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuItemHambergerMenuBinding>inflateInternal(inflater, R.layout.nu_item_hamberger_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuItemHambergerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds an unattached tree with no parent, so the root gets no layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<NuItemHambergerMenuBinding>inflateInternal(inflater, R.layout.nu_item_hamberger_menu, null, false, component);
  }

  public static NuItemHambergerMenuBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from R.layout.nu_item_hamberger_menu.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuItemHambergerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuItemHambergerMenuBinding)bind(component, view, R.layout.nu_item_hamberger_menu);
  }
}
