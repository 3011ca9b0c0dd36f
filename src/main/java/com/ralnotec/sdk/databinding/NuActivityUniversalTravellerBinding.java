/*
 * Gives the traveller screen layout's root FrameLayout as its one typed field. The static inflate
 * overloads end in ViewDataBinding.inflateInternal, and the bind overloads end in the base bind,
 * both with R.layout.nu_activity_universal_traveller. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralnotec.sdk.R;

/**
 * Typed handle on the views of R.layout.nu_activity_universal_traveller. The traveller profile screen's frame.
 */
public abstract class NuActivityUniversalTravellerBinding extends ViewDataBinding {
  /**
   * This is the layout's root view, the frame the traveller screen is shown in.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * _localFieldCount tells the base class how many observed fields this binding tracks.
   */
  public NuActivityUniversalTravellerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static NuActivityUniversalTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated frame is added to root. Otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuActivityUniversalTravellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the frame gets no parent's layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuActivityUniversalTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuActivityUniversalTravellerBinding>inflateInternal(inflater, R.layout.nu_activity_universal_traveller, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuActivityUniversalTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<NuActivityUniversalTravellerBinding>inflateInternal(inflater, R.layout.nu_activity_universal_traveller, null, false, component);
  }

  public static NuActivityUniversalTravellerBinding bind(@NonNull View view) {
    // Expects a view that was already inflated from nu_activity_universal_traveller.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuActivityUniversalTravellerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by this layout id, which is why the result can be cast
    // to this type.
    return (NuActivityUniversalTravellerBinding)bind(component, view, R.layout.nu_activity_universal_traveller);
  }
}
