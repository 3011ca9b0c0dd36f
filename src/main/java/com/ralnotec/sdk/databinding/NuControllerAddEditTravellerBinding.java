/*
 * Exposes six views of nu_controller_add_edit_traveller as final fields: a toolbar, a header text,
 * an inner container, a done text and a footer, under the root. Static inflate overloads build a
 * fresh tree from the layout, and bind wraps an existing one. The overloads without a component
 * fetch DataBindingUtil's default component and forward to the component-taking pair, which pass
 * this layout's id to ViewDataBinding. A subclass constructor supplies every view once.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_controller_add_edit_traveller. The add/edit traveller form.
 */
public abstract class NuControllerAddEditTravellerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbarFragment;

  @NonNull
  public final TextView tvHeaderText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView ctaDone;

  /**
   * Typed as plain View, so any view class in the layout fits, and callers cast before using
   * anything beyond View.
   */
  @NonNull
  public final View nuPoweredByFooter;

  /**
   * Arguments follow the field order; NuControllerAddEditTravellerBindingImpl passes 0 for
   * _localFieldCount.
   */
  public NuControllerAddEditTravellerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Toolbar toolbarFragment, TextView tvHeaderText, LinearLayout container, TextView ctaDone, View nuPoweredByFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbarFragment = toolbarFragment;
    this.tvHeaderText = tvHeaderText;
    this.container = container;
    this.ctaDone = ctaDone;
    this.nuPoweredByFooter = nuPoweredByFooter;
  }

  @NonNull
  public static NuControllerAddEditTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuControllerAddEditTravellerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuControllerAddEditTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuControllerAddEditTravellerBinding>inflateInternal(inflater, R.layout.nu_controller_add_edit_traveller, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuControllerAddEditTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuControllerAddEditTravellerBinding>inflateInternal(inflater, R.layout.nu_controller_add_edit_traveller, null, false, component);
  }

  /**
   * view must be the top of a tree inflated from nu_controller_add_edit_traveller.
   */
  public static NuControllerAddEditTravellerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuControllerAddEditTravellerBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuControllerAddEditTravellerBinding)bind(component, view, R.layout.nu_controller_add_edit_traveller);
  }
}
