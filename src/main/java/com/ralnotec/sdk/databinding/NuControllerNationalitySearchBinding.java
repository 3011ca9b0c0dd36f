/*
 * Gives typed fields for the five views of R.layout.nu_controller_nationality_search: the root
 * LinearLayout, a ClearableEditText, a RecyclerView, a ProgressBar and an ErrorView. There are two
 * ways to get an instance: an inflate overload builds a new view tree from the layout, and bind
 * wraps a tree already inflated from it. Both go through ViewDataBinding with the layout id, which
 * returns the binding made for that layout. The fields are final and set once in the constructor,
 * so a binding always points at the views of a single tree.
 */
package com.ralnotec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.views.ClearableEditText;

/**
 * Typed handle on the views of R.layout.nu_controller_nationality_search. The country search list.
 */
public abstract class NuControllerNationalitySearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ClearableEditText searchBar;

  @NonNull
  public final RecyclerView listCountryRv;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ErrorView errorView;

  /**
   * Receives views a subclass has already found in the tree. _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  public NuControllerNationalitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ClearableEditText searchBar, RecyclerView listCountryRv, ProgressBar loadingView, ErrorView errorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.searchBar = searchBar;
    this.listCountryRv = listCountryRv;
    this.loadingView = loadingView;
    this.errorView = errorView;
  }

  @NonNull
  public static NuControllerNationalitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater. When true, the new tree is added to root. When false,
    // root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuControllerNationalitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The returned root gets no layout parameters from a parent and must
    // be added to one by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuControllerNationalitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which tree is built. The returned binding is typed to this class, so its
    // fields match that layout's views.
    return ViewDataBinding.<NuControllerNationalitySearchBinding>inflateInternal(inflater, R.layout.nu_controller_nationality_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuControllerNationalitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuControllerNationalitySearchBinding>inflateInternal(inflater, R.layout.nu_controller_nationality_search, null, false, component);
  }

  public static NuControllerNationalitySearchBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from R.layout.nu_controller_nationality_search,
    // since the two-argument bind looks the binding up by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuControllerNationalitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (NuControllerNationalitySearchBinding)bind(component, view, R.layout.nu_controller_nationality_search);
  }
}
