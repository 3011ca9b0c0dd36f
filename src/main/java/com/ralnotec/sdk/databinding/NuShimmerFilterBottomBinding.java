/*
 * Typed handle to a placeholder bar with sort and filter areas. Each area is a RelativeLayout
 * holding an animated view, and the whole bar sits inside the ShimmerLayout root. The static
 * factories inflate nu_shimmer_filter_bottom or bind a view that already holds it. The short
 * overloads supply the default component and pass through to the deprecated ones, which call
 * inflateInternal or ViewDataBinding.bind. The subclass fills the five final fields in the
 * constructor.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.shimmer.ShimmerLayout;

public abstract class NuShimmerFilterBottomBinding extends ViewDataBinding {
  @NonNull
  public final View filterAnim;

  @NonNull
  public final ShimmerLayout filterShimmerView;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RelativeLayout rlSort;

  @NonNull
  public final View sortAnim;

  public NuShimmerFilterBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View filterAnim, ShimmerLayout filterShimmerView, RelativeLayout rlFilter,
      RelativeLayout rlSort, View sortAnim) {
    // The local field count sizes the base class's observed-field table, and the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterAnim = filterAnim;
    this.filterShimmerView = filterShimmerView;
    this.rlFilter = rlFilter;
    this.rlSort = rlSort;
    this.sortAnim = sortAnim;
  }

  @NonNull
  public static NuShimmerFilterBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. When attachToRoot is false, the parent lends only its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuShimmerFilterBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root ShimmerLayout has no layout params until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuShimmerFilterBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated because the component is typed as a plain Object, but this overload does the
    // actual inflation.
    return ViewDataBinding.<NuShimmerFilterBottomBinding>inflateInternal(inflater, R.layout.nu_shimmer_filter_bottom, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuShimmerFilterBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<NuShimmerFilterBottomBinding>inflateInternal(inflater, R.layout.nu_shimmer_filter_bottom, null, false, component);
  }

  public static NuShimmerFilterBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuShimmerFilterBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view came from nu_shimmer_filter_bottom, because bind
    // resolves the class by that layout id.
    return (NuShimmerFilterBottomBinding)bind(component, view, R.layout.nu_shimmer_filter_bottom);
  }
}
